/*
 * Adds nothing to LinearLayoutManager; the constructor passes the context, orientation and
 * reverse-layout flag straight to the superclass.
 */
package com.rsung.dhbplugin.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The app's LinearLayoutManager for its lists. */
public class DHBLinearLayoutManager extends LinearLayoutManager {

    public DHBLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
