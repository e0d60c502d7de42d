package com.rs.dhb.home.model;

import com.rs.dhb.goods.model.GoodsItem;

import java.util.List;

/**
 * One page of the goods the home page recommends.
 */
public class HomeBottomBean {
    public BottomData data;

    public BottomData getData() {
        return data;
    }

    public static class BottomData {
        /** All recommended goods, over every page. */
        public int count;
        /**
         * Counts from 1; a reply with page 1 replaces the rows already shown.
         */
        public int page;
        public List<GoodsItem> list;
    }
}
