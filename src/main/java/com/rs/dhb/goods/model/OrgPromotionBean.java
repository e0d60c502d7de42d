/*
 * Holds a promotions reply as a map from goods id to that goods' promotion list.
 */
package com.rs.dhb.goods.model;

import java.util.Map;

/** Promotions by goods id. */
public class OrgPromotionBean {
    /**
     * Keys are goods ids. getData returns this map itself, not a copy.
     */
    private Map<String, GoodsItem.GoodsPromotion> data;

    public Map<String, GoodsItem.GoodsPromotion> getData() {
        return data;
    }

    public void setData(Map<String, GoodsItem.GoodsPromotion> data) {
        this.data = data;
    }
}
