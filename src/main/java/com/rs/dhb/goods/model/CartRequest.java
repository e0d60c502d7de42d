package com.rs.dhb.goods.model;

import java.io.Serializable;

/** One line to add to the cart: which goods and price, how many, in which unit. */
public class CartRequest implements Serializable {
    public String goods_id;
    public String price_id;
    /**
     * number and units are text and go to the server as they are.
     */
    public String number;
    public String units;
    public String goods_name;
}
