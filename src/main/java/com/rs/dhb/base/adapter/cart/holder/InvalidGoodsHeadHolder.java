/*
 * Binds the header row above invalid goods and makes its clear control clickable; the row's data
 * is not read.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class InvalidGoodsHeadHolder extends BaseCartViewHolder {
    public InvalidGoodsHeadHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {
        setClickable(R.id.invalid_goods_head_clear, true);
    }
}
