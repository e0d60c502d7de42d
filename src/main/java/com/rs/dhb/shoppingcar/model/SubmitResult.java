/*
 * Holds a submit result with a code, a message, an action time, a data object and a nested goods
 * object. The data object keeps the order count, discount total and a red flag with its
 * description, all as strings. Its isRed reads the flag as a boolean, and the two nested classes
 * implement Serializable.
 */
package com.rs.dhb.shoppingcar.model;

import java.io.Serializable;

public class SubmitResult {
    private String code;
    private String message;
    private String action_time;
    /**
     * Unlike RebateResult, these getters return null for unset fields instead of an empty string.
     */
    private ResultData data;
    private cartDataGoods cartDataGoods;

    public cartDataGoods getCartDataGoods() {
        return cartDataGoods;
    }

    public void setCartDataGoods(cartDataGoods cartDataGoods) {
        this.cartDataGoods = cartDataGoods;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction_time() {
        return action_time;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements Serializable {
        private String orders_num;
        private String discount_total;
        private String is_red;
        private String red_describle;

        /**
         * True only when is_red is exactly "T", so "t" or "Y" give false; is_red must be set
         * first, because a null value makes equals throw a NullPointerException.
         */
        public boolean isRed() {
            return is_red.equals("T");
        }

        public String getOrders_num() {
            return orders_num;
        }

        public void setOrders_num(String orders_num) {
            this.orders_num = orders_num;
        }

        public String getDiscount_total() {
            return discount_total;
        }

        public void setDiscount_total(String discount_total) {
            this.discount_total = discount_total;
        }

        /**
         * Returns the raw flag string, which can be null; isRed above is the boolean reading of
         * the same field.
         */
        public String getIsRed() {
            return is_red;
        }

        public void setIsRed(String is_red) {
            this.is_red = is_red;
        }

        public String getRedDescrible() {
            return red_describle;
        }

        public void setRedDescrible(String red_describle) {
            this.red_describle = red_describle;
        }
    }

    public static class cartDataGoods implements Serializable {

    }
}
