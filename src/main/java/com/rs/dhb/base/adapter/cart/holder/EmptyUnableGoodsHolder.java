/*
 * Holder for an empty row of unavailable goods; bind leaves the view as inflated and reads nothing
 * from the row's data.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class EmptyUnableGoodsHolder extends BaseCartViewHolder {
    public EmptyUnableGoodsHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {

    }
}
