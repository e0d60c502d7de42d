package com.rs.dhb.base.adapter.cart;

/**
 * The layouts BaseCartAdapter uses for its empty row (the header type) and for rows past the
 * registered footers (the footer type).
 */
public interface ViewTypeProvider {

    /**
     * Layout ids are used as view types, so they must not clash with other row types.
     */
    int getHeaderViewType();

    int getFooterViewType();
}
