/*
 * Binds the buy row of a package promotion: price, unit suffix, package quantity input and an "X"
 * count, with needHide choosing whether the input or the count is seen.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

/**
 * Package purchase row. Input and count are mutually exclusive. The hidden input is INVISIBLE,
 * which keeps its space.
 */
public class PromotionPackageBuyHolder extends BaseCartViewHolder {
    public PromotionPackageBuyHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {
        setText(R.id.promotion_package_buy_price, result.getPrice());
        // The unit is appended as the raw units value, not passed through getUnitsText as in the
        // goods rows.
        setText(R.id.promotion_package_buy_unit, "/" + result.getUnits());

        // The package variant of input binding is used here instead of bindInputView.
        bindPackageInputView(R.id.promotion_package_buy_input, result);

        boolean isNeedHide = result.isNeedHide();
        setVisibility(R.id.promotion_package_buy_input, isNeedHide ? View.INVISIBLE : View.VISIBLE);

        setText(R.id.promotion_package_buy_count, "X" + result.getQuantity());
        setVisible(R.id.promotion_package_buy_count, isNeedHide);
    }
}
