/*
 * Holds the discounts reply as a list of entries, each with an id and a display name.
 */
package com.rs.dhb.home.model;

import java.util.List;

/**
 * The discounts the home page offers.
 */
public class DiscountsModel {
    public List<Discount> data;

    public List<Discount> getData() {
        return data;
    }

    public static class Discount {
        public String discount_id;
        /**
         * The home page's discount line shows this.
         */
        public String name;
    }
}
