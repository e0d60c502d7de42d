/*
 * Binds the head row of a goods item that has several specs. The selector and the head layout take
 * clicks, and the picture and name are shown. The total quantity is filled in but shown only while
 * the row's needHide flag is false.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class MultiSpecGoodsHeadHolder extends BaseCartViewHolder {
    public MultiSpecGoodsHeadHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {

        setClickable(R.id.multi_spec_head_goods_sel, true);
        setClickable(R.id.multi_spec_head_goods_layout, true);

        loadImage(R.id.multi_spec_head_goods_img, result.getGoods_picture());
        setText(R.id.multi_spec_head_goods_name, result.getGoods_name());

        setVisible(R.id.multi_spec_head_goods_count, !result.isNeedHide());
        setText(R.id.multi_spec_head_goods_count, result.getTotal_quantity());


    }
}
