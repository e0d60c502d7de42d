/*
 * Plain bean that JsonUtils.fromJson fills from the cartList reply. Every row field is public and
 * named like its JSON key; quantities and prices stay strings and flags are booleans. The getters
 * only return fields. CartAdapter reads type to choose a layout, and CartFragment reads type,
 * goods_id, price_id and units.
 */
package com.rs.dhb.shoppingcar.model;

import com.rs.dhb.goods.model.CartShowResult;

import java.util.List;

/**
 * The cart as ShoppingCart.cartList sends it: its rows in display order, each with a type that picks
 * the row's layout, and the messages of the rows that cannot be ordered.
 */
public class NewCartResult {
    /**
     * Null when the reply has no data object; CartFragment then leaves the cart unchanged.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * Given to CartAdapter.setItems as parsed.
         */
        public List<ListBean> list;
        /**
         * Stored by CartFragment in CartShowHelper; the adapter does not show it.
         */
        public List<CartShowResult.CartShowBean> cart_show;

        public static class ListBean {
            /**
             * One of the keys registered in CartAdapter, such as "goods" or "line_full".
             * "invalid_goods" also marks the rows that the clear button deletes.
             */
            public String type;
            /**
             * Put into the goods detail intent as "goodsItemId" when the image or name is tapped.
             */
            public String goods_id;
            /**
             * Together with units, names the cart line in a cartDelete request.
             */
            public String price_id;
            public String goods_name;
            public String goods_picture;
            public String goods_options_name;
            /**
             * Prices are kept as the text the server sends; nothing here does arithmetic on them.
             */
            public String price;
            public String origin_price;
            /**
             * Sent back beside price_id when the line is deleted.
             */
            public String units;
            public String order_units;
            public String limit_units;
            public String min_order;
            public String limit_order;
            public String quantity;
            public String total_quantity;
            public String package_goods_number;
            public String promotion_id;
            public String promotion_type;
            public String promotion_name;
            public String plan_content;
            public String plan_money_content;
            public String name;
            public String collaborator_name;
            /**
             * Primitive flags stay false when their key is missing from the JSON.
             */
            public boolean can_selected;
            public boolean is_limit;
            public boolean invalid;
            public boolean need_hide;

            public String getType() {
                return type;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getPrice_id() {
                return price_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_picture() {
                return goods_picture;
            }

            public String getGoods_options_name() {
                return goods_options_name;
            }

            public String getPrice() {
                return price;
            }

            public String getOrigin_price() {
                return origin_price;
            }

            public String getUnits() {
                return units;
            }

            public String getOrder_units() {
                return order_units;
            }

            public String getLimit_units() {
                return limit_units;
            }

            public String getMin_order() {
                return min_order;
            }

            public String getLimit_order() {
                return limit_order;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getTotal_quantity() {
                return total_quantity;
            }

            public String getPackage_goods_number() {
                return package_goods_number;
            }

            public String getPromotion_id() {
                return promotion_id;
            }

            public String getPromotion_type() {
                return promotion_type;
            }

            public String getPromotion_name() {
                return promotion_name;
            }

            public String getPlan_content() {
                return plan_content;
            }

            public String getPlan_money_content() {
                return plan_money_content;
            }

            public String getName() {
                return name;
            }

            public String getCollaborator_name() {
                return collaborator_name;
            }

            public boolean isCanSelected() {
                return can_selected;
            }

            public boolean getIs_limit() {
                return is_limit;
            }

            public boolean isInvalid() {
                return invalid;
            }

            public boolean isNeedHide() {
                return need_hide;
            }
        }
    }
}
