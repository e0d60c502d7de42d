package com.rs.dhb.goods.model;

/**
 * What the cart shows beside a row: the reason a cart line cannot be ordered.
 */
public class CartShowResult {

    public static class CartShowBean {
        /**
         * price_id ties the message to one cart line; errorMsg is the text shown beside it.
         */
        public String price_id;
        public String errorMsg;
    }
}
