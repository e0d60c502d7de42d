package com.rs.dhb.goods.model;

import java.io.Serializable;
import java.util.List;

/**
 * One goods as lists show it.
 */
public class GoodsItem implements Serializable {
    public String goods_id;
    public String goods_name;
    public String goods_picture;
    /**
     * Detail requests are keyed by price_id, not goods_id.
     */
    public String price_id;
    public String whole_price;
    public String base_units;
    public String is_out_of_stock;
    /** "T" when the goods has options to pick from. */
    public String options;
    /** How many of it the cart holds, in its base unit. */
    public String cart_number;
    /**
     * Null unless the reply or setGoodsPromotion fills it.
     */
    public GoodsPromotion goodsPromotion;

    public String getGoods_id() {
        return goods_id;
    }

    public String getIs_out_of_stock() {
        return is_out_of_stock;
    }

    public void setGoodsPromotion(GoodsPromotion goodsPromotion) {
        this.goodsPromotion = goodsPromotion;
    }

    /** The promotions a goods takes part in. */
    public static class GoodsPromotion implements Serializable {
        /**
         * May be null or empty; the home page checks with ListUtils.isEmpty before listing names.
         */
        public List<Promotion> promotion_list;

        public List<Promotion> getPromotion_list() {
            return promotion_list;
        }
    }

    /**
     * Serializable, as every type held by a serialized GoodsItem must be, or writing the item
     * fails.
     */
    public static class Promotion implements Serializable {
        public String promotion_id;
        public String promotion_type;
        public String promotion_name;
    }
}
