/*
 * Binds a split group row of the cart: the selector takes clicks, and the row shows the group's
 * name with its plan money text as a tip.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class GoodsSplitHolder extends BaseCartViewHolder {
    public GoodsSplitHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {

        setClickable(R.id.goods_split_sel, true);

        setText(R.id.goods_split_name, result.getName());

        setText(R.id.goods_split_tips, result.getPlan_money_content());


    }
}
