package com.rs.dhb.goods.model;

import java.io.Serializable;

/** A unit a goods is sold in: its name, how many base units it holds, and its price. */
public class MultiUnitsBean implements Serializable {
    public String units_name;
    /**
     * Text; e.g. "12" for a unit holding 12 base units.
     */
    public String rate_number;
    public String whole_price;
}
