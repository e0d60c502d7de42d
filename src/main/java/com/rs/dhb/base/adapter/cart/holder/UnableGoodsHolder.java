/*
 * Binds a cart goods row that cannot be ordered as it stands. It shows the picture, name, option
 * name, order-rule line, price and struck-through old price, and tapping the centre of the
 * quantity input opens the goods option dialog. needHide swaps the price and input group for an
 * "X" count. An error message from CartShowHelper, when one exists, is shown as a tip.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.base.callback.InputCenterClickListener;
import com.rs.dhb.goods.helper.GoodsOptionDialogHelper;
import com.rs.dhb.goods.model.CartShowResult;
import com.rs.dhb.shoppingcar.model.NewCartResult;
import com.rs.dhb.view.InputView;
import com.rsung.dhbplugin.util.StringUtils;

import data.dhb.CartShowHelper;

public class UnableGoodsHolder extends BaseCartViewHolder {
    /**
     * Created once per holder and reused across binds. Its construction casts the item view's
     * context to Activity, so the holder must be inflated with an Activity context.
     */
    private GoodsOptionDialogHelper goodsOptionDialogHelper;

    public UnableGoodsHolder(@NonNull View itemView) {
        super(itemView);
        goodsOptionDialogHelper = new GoodsOptionDialogHelper((Activity) itemView.getContext());
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {
        setClickable(R.id.unable_goods_sel, true);
        setClickable(R.id.unable_goods_img, true);
        setClickable(R.id.unable_goods_name, true);

        loadImage(R.id.unable_goods_img, result.getGoods_picture());
        setText(R.id.unable_goods_name, result.getGoods_name());
        setText(R.id.unable_goods_option, result.getGoods_options_name());

        String info = "";
        if (!StringUtils.isEmpty(result.getMin_order())) {
            info = result.getMin_order() + getUnitsText(result.getOrder_units(), result) + "起订";
        }
        if (result.getIs_limit()) {
            info += " | 限购" + result.getLimit_order() + getUnitsText(result.getLimit_units(), result);
        }
        setText(R.id.unable_goods_info, info);

        setText(R.id.unable_goods_price, result.getPrice());
        setText(R.id.unable_goods_unit, "/" + getUnitsText(result.getUnits(), result));

        TextView goods_old_price = (TextView) getView(R.id.unable_goods_old_price);
        goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        setText(R.id.unable_goods_old_price, "special".equals(result.getPromotion_type()) ? result.getOrigin_price() : "");

        bindInputView(R.id.unable_goods_input, result);


        InputView inputView = (InputView) getView(R.id.unable_goods_input);
        // A new listener is set on every bind and captures this bind's result. The dialog
        // therefore opens with the goods id, price id and promotion of the row last bound to this
        // view, plus the fixed "cart" argument.
        inputView.setOnInputViewCenterClickListener(new InputCenterClickListener() {
            @Override
            public void onCenterClick() {
                goodsOptionDialogHelper.showOptionDialog(
                        result.getGoods_id(),
                        "cart",
                        result.getPrice_id(),
                        result.getPromotion_id(),
                        result.getPromotion_type()
                );
            }
        });
        // In hidden mode only the picture, name, option and count remain; the info, price, unit,
        // old price and input are hidden.
        boolean isShow = !result.isNeedHide();
        setVisible(R.id.unable_goods_info, isShow);
        setVisible(R.id.unable_goods_price, isShow);
        setVisible(R.id.unable_goods_unit, isShow);
        setVisible(R.id.unable_goods_old_price, isShow);
        setVisible(R.id.unable_goods_input, isShow);

        setVisible(R.id.unable_goods_count, !isShow);

        setText(R.id.unable_goods_count, "X" + result.getQuantity());

        // The tip comes from the errorMsg of the CartShowBean that CartShowHelper finds for this
        // row; a null bean leaves tips null.
        String tips =  null;
        CartShowResult.CartShowBean cartShowBean = CartShowHelper.getCartShowBean(result);
        if (cartShowBean != null) {
            tips = cartShowBean.errorMsg;
        }

        if (!StringUtils.isEmpty(tips)) {
            // A non-empty message still follows isShow, so a hidden row shows no tip; an empty or
            // missing message removes the tip view with GONE.
            setVisible(R.id.unable_goods_tips, isShow);
            setText(R.id.unable_goods_tips, tips);
        } else {
            setVisibility(R.id.unable_goods_tips, View.GONE);
        }
    }
}
