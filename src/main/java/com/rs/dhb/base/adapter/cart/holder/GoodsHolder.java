/*
 * Binds an ordinary goods row. Selection, delete, remark, image and name take clicks, and the
 * picture, name, price and unit are filled in. An order-rule line is built from the minimum order
 * and the purchase limit. The row's needHide flag switches between the editable view (info line
 * and item layout) and a plain "X" quantity count.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;
import com.rsung.dhbplugin.util.StringUtils;

public class GoodsHolder extends BaseCartViewHolder {
    public GoodsHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {
        // The selector is shown only for rows that can be selected, yet it is made clickable
        // either way.
        setVisible(R.id.goods_sel, result.isCanSelected());
        setClickable(R.id.goods_sel, true);
        setClickable(R.id.goods_delete, true);
        setClickable(R.id.goods_remark, true);

        setClickable(R.id.goods_img, true);
        setClickable(R.id.goods_name, true);

        loadImage(R.id.goods_img, result.getGoods_picture());
        setText(R.id.goods_name, result.getGoods_name());
        String info = "";
        if (!StringUtils.isEmpty(result.getMin_order())) {
            // Example: min order "5", order unit text "box" and a limit of 10 with unit text "box"
            // give "5box起订 | 限购10box".
            info = result.getMin_order() + getUnitsText(result.getOrder_units(), result) + "起订";
        }
        if (result.getIs_limit()) {
            info += " | 限购" + result.getLimit_order() + getUnitsText(result.getLimit_units(), result);
        }
        setText(R.id.goods_info, info);

        setText(R.id.goods_price, result.getPrice());
        setText(R.id.goods_unit, "/" + getUnitsText(result.getUnits(), result));

        TextView goods_old_price = (TextView) getView(R.id.goods_old_price);
        // Strike-through marks the old price, which is filled only for "special" promotions and
        // set to empty text for every other type.
        goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        setText(R.id.goods_old_price, "special".equals(result.getPromotion_type()) ? result.getOrigin_price() : "");

        bindInputView(R.id.goods_input, result);

        boolean isShow = !result.isNeedHide();
        setVisible(R.id.goods_info, isShow);
        setVisible(R.id.id_cart_goods_item_ll, isShow);

        setText(R.id.goods_count, "X" + result.getQuantity());
        setVisible(R.id.goods_count, !isShow);


        setText(R.id.goods_sub_title, result.getPlan_content());
        setVisible(R.id.goods_sub_title,
                !StringUtils.isEmpty(result.getPlan_content()));

    }
}
