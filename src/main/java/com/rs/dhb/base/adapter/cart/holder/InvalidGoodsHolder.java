/*
 * Binds an invalid goods row with only its picture and name; this bind makes no control clickable,
 * so the row offers nothing to select or edit.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class InvalidGoodsHolder extends BaseCartViewHolder {
    public InvalidGoodsHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean param) {
        loadImage(R.id.invalid_goods_img, param.getGoods_picture());
        setText(R.id.invalid_goods_name, param.getGoods_name());

    }
}
