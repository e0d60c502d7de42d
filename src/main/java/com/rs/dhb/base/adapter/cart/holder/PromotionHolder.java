/*
 * Binds a promotion header row and styles its type badge. An invalid promotion gets a wide, grey,
 * unclickable "失效" selector, a half-faded type and name, and a "delete_promotion" marker on the
 * tips view. A valid one gets the narrow red selector, full opacity and no marker. The marker is
 * then read back to choose between a delete label and the plan money text. setTypeStyle maps the
 * promotion type string to badge text, background, colour and an optional left icon, and
 * setWidthByState switches the selector between wrapped and fixed width.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class PromotionHolder extends BaseCartViewHolder {
    public PromotionHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {
        // Each branch sets the width, clickability, text, background, tips tag and both alphas, so
        // whatever one state set is overwritten when the same views are bound in the other state.
        if (result.isInvalid()) {
            // Wrap content lets the selector grow to fit the "失效" label it gets next.
            setWidthByState(getView(R.id.promotion_sel), true);
            setClickable(R.id.promotion_sel, false);
            setText(R.id.promotion_sel, "失效");
            setTag(R.id.promotion_tips, "delete_promotion");
            getView(R.id.promotion_sel).setBackgroundColor(Color.parseColor("#969696"));
            getView(R.id.promotion_type).setAlpha(0.5f);
            getView(R.id.promotion_name).setAlpha(0.5f);
        } else {
            setWidthByState(getView(R.id.promotion_sel), false);
            setClickable(R.id.promotion_sel, true);
            setText(R.id.promotion_sel, "");
            getView(R.id.promotion_sel).setBackgroundResource(R.drawable.btn_red_select);
            // Clearing the tag here is what makes the tips text below fall back to the plan money
            // content.
            setTag(R.id.promotion_tips, null);
            getView(R.id.promotion_type).setAlpha(1);
            getView(R.id.promotion_name).setAlpha(1);
        }

        // The tips view and the whole promotion layout stay clickable even for an invalid
        // promotion.
        setClickable(R.id.promotion_tips, true);
        setClickable(R.id.promotion_layout, true);

        setTypeStyle((TextView) getView(R.id.promotion_type), result.getPromotion_type());
        setText(R.id.promotion_name, result.getPromotion_name());
        setOptionalText(R.id.promotion_sub_title, result.getPlan_content());

        // Chooses the tips text from the view's tag, which the invalid branch marked through
        // setTag. An invalid promotion therefore shows "删除"; a valid one shows its plan money
        // text, or empty text when that is null.
        Object tips_state = getView(R.id.promotion_tips).getTag();
        if ("delete_promotion".equals(tips_state)) {
            setText(R.id.promotion_tips, "删除");
        } else {
            setText(R.id.promotion_tips, result.getPlan_money_content() != null ? result.getPlan_money_content() : "");
        }

    }

    /**
     * Switches on the type string; each listed type sets the badge text, background drawable and
     * text colour, and some also add a left icon. A type outside the listed cases keeps the
     * defaults: empty text, a null background and colour 0.
     */
    private void setTypeStyle(TextView textView, String type) {
        Context context = textView.getContext();

        String text = "";
        int textColor = 0;
        Drawable background = null;
        Drawable drawableLeft = null;

        switch (type) {
            case "full_discounts":
                text = "满立惠";
                background = context.getResources().getDrawable(R.drawable.btn_rect_red_bg);
                textColor = context.getResources().getColor(R.color.white);
                break;
            case "full_gift":
                text = "满赠券";
                background = context.getResources().getDrawable(R.drawable.btn_rect_light_pink_bg);
                drawableLeft = context.getResources().getDrawable(R.drawable.coupon);
                textColor = Color.parseColor("#F72578");
                break;
            case "coupon":
                text = "优惠券";
                background = context.getResources().getDrawable(R.drawable.btn_rect_light_pink_bg);
                drawableLeft = context.getResources().getDrawable(R.drawable.coupon);
                textColor = Color.parseColor("#F72578");
                break;
            case "package":
                text = "套餐";
                background = context.getResources().getDrawable(R.drawable.btn_rect_red2_bg);
                textColor = context.getResources().getColor(R.color.white);
                break;
            case "rebate":
                text = "返利";
                background = context.getResources().getDrawable(R.drawable.btn_rect_light_red_bg);
                drawableLeft = context.getResources().getDrawable(R.drawable.return_img);
                textColor = Color.parseColor("#FE472D");
                break;
            case "integral":
                text = "积分";
                background = context.getResources().getDrawable(R.drawable.btn_rect_light_green_bg);
                drawableLeft = context.getResources().getDrawable(R.drawable.integral);
                textColor = Color.parseColor("#26D400");
                break;
            case "group_buy":
                text = "团购";
                background = context.getResources().getDrawable(R.drawable.btn_rect_light_blue_bg);
                drawableLeft = context.getResources().getDrawable(R.drawable.team);
                textColor = Color.parseColor("#1E7FFB");
                break;
            case "buy_present":
                text = "买赠";
                background = context.getResources().getDrawable(R.drawable.btn_rect_light_org2_bg);
                drawableLeft = context.getResources().getDrawable(R.drawable.gift);
                textColor = Color.parseColor("#F77E00");
                break;
            case "tag":
                text = "标签";
                background = context.getResources().getDrawable(R.drawable.btn_rect_light_org_bg);
                textColor = Color.parseColor("#FF694A");
                break;
            case "special":
                text = "特价";
                background = context.getResources().getDrawable(R.drawable.btn_rect_light_red_bg);
                drawableLeft = context.getResources().getDrawable(R.drawable.price);
                textColor = Color.parseColor("#FE472D");
                break;
        }

        // All four badge properties are written after the switch, so for an unknown type the
        // defaults replace any style left by a previous type.
        textView.setBackground(background);
        textView.setText(text);
        textView.setTextColor(textColor);
        if (drawableLeft != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
            // intrinsic width and height; the padding of 2 is in pixels.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(),
                    drawableLeft.getIntrinsicHeight());
            textView.setCompoundDrawablePadding(2);
            textView.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            // 清除
            textView.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * true gives WRAP_CONTENT, which fits the longer invalid label; false gives the fixed
     * dimen_36_dip width, which getDimension converts to pixels and the cast truncates to int.
     */
    private void setWidthByState(View view, boolean isLongState) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (isLongState) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = (int) (view.getContext().getResources().getDimension(
                    R.dimen.dimen_36_dip));
        }
        view.setLayoutParams(layoutParams);
    }
}
