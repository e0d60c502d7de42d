package com.rs.dhb.base.adapter.cart;

/**
 * An item that says whether it takes the whole row of a staggered grid.
 */
public interface FullSpanItem {

    /**
     * Read per item, so one list can mix full-width and single-column items.
     */
    boolean isFullSpan();
}
