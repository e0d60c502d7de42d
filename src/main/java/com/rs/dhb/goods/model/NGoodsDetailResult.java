package com.rs.dhb.goods.model;

/**
 * One goods' details.
 */
public class NGoodsDetailResult {
    public NGoodsDetailData data;

    public NGoodsDetailData getData() {
        return data;
    }

    public static class NGoodsDetailData {
        /**
         * The id the options request takes when options is "T".
         */
        public String goods_id;
        public String goods_name;
        public String whole_price;
        public String base_units;
        /**
         * Text, shown on the home page as sent.
         */
        public String stock;
        /** "T" when the goods has options to pick from. */
        public String options;
    }
}
