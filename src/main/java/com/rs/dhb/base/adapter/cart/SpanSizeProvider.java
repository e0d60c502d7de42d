package com.rs.dhb.base.adapter.cart;

/**
 * An item that says how many columns of a grid it takes.
 */
public interface SpanSizeProvider {

    /**
     * Must be at least 1 and no more than the grid's span count.
     */
    int getSpanSize();
}
