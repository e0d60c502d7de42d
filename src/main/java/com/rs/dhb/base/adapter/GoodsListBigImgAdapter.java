package com.rs.dhb.base.adapter;

import android.view.View;

/** Goods list with big pictures; its row actions are reported through OnItemActionListener. */
public class GoodsListBigImgAdapter {

    /** A row action: its type, the row's position, what it concerns and the view it came from. */
    public interface OnItemActionListener {
        /**
         * type tells what tag holds. The small-picture list uses 100, 200 and 300.
         */
        void onBack(int type, int pos, Object tag, View v);
    }
}
