/*
 * Binds the empty-cart row; its only work is to make the btn_choise button clickable, and the
 * row's data is not read.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class EmptyGoodsHolder extends BaseCartViewHolder {
    public EmptyGoodsHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {
        setClickable(R.id.btn_choise, true);
    }
}
