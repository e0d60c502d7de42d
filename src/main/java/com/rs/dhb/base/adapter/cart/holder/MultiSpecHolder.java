/*
 * Binds one spec line under a multi-spec goods head. The selector, delete and remark controls take
 * clicks, and the spec name, order-rule line, price, unit and quantity input are filled in. When
 * needHide is set, the whole spec layout collapses to zero height rather than being hidden.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;
import com.rsung.dhbplugin.util.StringUtils;

public class MultiSpecHolder extends BaseCartViewHolder {
    public MultiSpecHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {

        setClickable(R.id.multi_spec_sel, true);
        setClickable(R.id.multi_spec_delete, true);
        setClickable(R.id.multi_spec_remark, true);

        setText(R.id.multi_spec_name, result.getGoods_options_name());
        String info = "";
        if (!StringUtils.isEmptyValue(result.getMin_order())) {
            info = result.getMin_order() + getUnitsText(result.getOrder_units(), result) + "起订";
        }
        if (result.getIs_limit()) {
            // The " | " separator is added only when a minimum-order part came first; with no
            // minimum order, a limit of 10 and unit text "box", the line reads "限购10box".
            info += (StringUtils.isEmpty(info)?"":" | ") + "限购" + result.getLimit_order() + getUnitsText(result.getLimit_units(), result);
        }
        setText(R.id.multi_spec_info, info);

        setText(R.id.multi_spec_price, result.getPrice());
        setText(R.id.multi_spec_unit, "/" + getUnitsText(result.getUnits(), result));

        bindInputView(R.id.multi_spec_input, result);

        View multi_spec_layout = getView(R.id.multi_spec_layout);
        ViewGroup.LayoutParams layoutParams = multi_spec_layout.getLayoutParams();
        if (result.isNeedHide()) {
            // Height 0 collapses the layout. The else branch must restore WRAP_CONTENT, because
            // the params object keeps whatever height was set last.
            layoutParams.height = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        multi_spec_layout.setLayoutParams(layoutParams);

        setVisible(R.id.multi_spec_sub_title, !StringUtils.isEmpty(result.getPlan_content()));
        setText(R.id.multi_spec_sub_title, result.getPlan_content());


    }
}
