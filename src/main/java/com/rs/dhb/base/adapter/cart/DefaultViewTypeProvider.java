package com.rs.dhb.base.adapter.cart;

import com.rs.ipc.R;

/**
 * The cart's empty row, and a blank row for positions past the footers.
 */
public class DefaultViewTypeProvider implements ViewTypeProvider {

    @Override
    public int getHeaderViewType() {
        // Layout ids serve as view types, so each one is distinct without a separate table.
        return R.layout.cart_empty_goods;
    }

    @Override
    public int getFooterViewType() {
        return R.layout.cart_footer;
    }
}
