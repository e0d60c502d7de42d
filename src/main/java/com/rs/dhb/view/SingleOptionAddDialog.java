/*
 * Builds radio buttons from NOptionsData: one per entry in options_data and one per entry in
 * units. option() and unit() turn the checked ids back into list indexes, and showPrice and
 * addToCart use them to pick the price, price_id and unit name, falling back to the goods order's
 * own values. Minus and plus change the quantity. OK builds a CartRequest and sends it through
 * GoodsUtils.addToCart, whose callback closes the dialog and hands the result on.
 */
package com.rs.dhb.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rs.dhb.base.callback.CallBack;
import com.rs.dhb.goods.helper.GoodsUtils;
import com.rs.dhb.goods.model.CartRequest;
import com.rs.dhb.goods.model.MultiUnitsBean;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.ipc.R;
import com.rsung.dhbplugin.number.NumberUtils;
import com.rsung.dhbplugin.util.ListUtils;
import com.rsung.dhbplugin.util.ToastUtils;

/**
 * Adds one goods to the cart: pick its option and its unit (when it has them) and a quantity. After
 * the server added it, the dialog closes and reports 9999 with the CartRequest to its CallBack.
 */
public class SingleOptionAddDialog extends Dialog {

    /**
     * The code passed with the add result to CallBack.callBack.
     */
    public static final int ADDED = 9999;

    /**
     * Read on every price display and every add; options_data and units may be null or empty.
     */
    private final NOptionsResult.NOptionsData data;
    private final CallBack callBack;
    private final Activity activity;
    private final RadioGroup optionsGroup;
    private final RadioGroup unitsGroup;
    private final EditText numberView;
    private final TextView priceView;

    public SingleOptionAddDialog(NOptionsResult.NOptionsData data, CallBack callBack, Activity activity,
                                 int themeResId) {
        super(activity, themeResId);
        this.data = data;
        this.callBack = callBack;
        this.activity = activity;
        setContentView(R.layout.dialog_goods_option_add);
        optionsGroup = findViewById(R.id.option_add_options);
        unitsGroup = findViewById(R.id.option_add_units);
        numberView = findViewById(R.id.option_add_number);
        priceView = findViewById(R.id.option_add_price);
        ((TextView) findViewById(R.id.option_add_name)).setText(data.getGoods_order().goods_name);

        // Only addChoice makes a group visible, so for goods without options the group keeps the
        // visibility its layout gives it.
        if (!ListUtils.isEmpty(data.options_data)) {
            for (int i = 0; i < data.options_data.size(); i++) {
                addChoice(optionsGroup, i, data.options_data.get(i).options_name);
            }
        }
        if (!ListUtils.isEmpty(data.units)) {
            for (int i = 0; i < data.units.size(); i++) {
                addChoice(unitsGroup, i, data.units.get(i).units_name);
            }
        }
        // One listener serves both groups, so any change of option or unit redraws the price.
        RadioGroup.OnCheckedChangeListener showPrice = (group, checkedId) -> showPrice();
        optionsGroup.setOnCheckedChangeListener(showPrice);
        unitsGroup.setOnCheckedChangeListener(showPrice);
        findViewById(R.id.option_add_minus).setOnClickListener(v -> changeNumber(-1));
        findViewById(R.id.option_add_plus).setOnClickListener(v -> changeNumber(1));
        findViewById(R.id.option_add_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.option_add_ok).setOnClickListener(v -> addToCart());
        // Shows the price of the first choices, which addChoice already checked.
        showPrice();
    }

    /** A choice whose id is its index + 1; the first one starts checked. */
    private static void addChoice(RadioGroup group, int index, String text) {
        RadioButton button = new RadioButton(group.getContext());
        // option() and unit() subtract 1 to get back the list index; for example, the third unit
        // has id 3 and index 2.
        button.setId(index + 1);
        button.setText(text);
        group.addView(button);
        if (index == 0) {
            // Checking happens before the change listeners are attached, so no price is drawn
            // here; the explicit showPrice call at the end of the constructor draws it.
            group.check(button.getId());
        }
        group.setVisibility(View.VISIBLE);
    }

    private NOptionsResult.Option option() {
        return ListUtils.isEmpty(data.options_data) ? null
                : data.options_data.get(optionsGroup.getCheckedRadioButtonId() - 1);
    }

    private MultiUnitsBean unit() {
        return ListUtils.isEmpty(data.units) ? null : data.units.get(unitsGroup.getCheckedRadioButtonId() - 1);
    }

    /** The unit's price when it is sold in units, else the option's, else the goods' own. */
    private void showPrice() {
        NOptionsResult.GoodsOrder order = data.getGoods_order();
        // Example: goods with options but no units shows the chosen option's whole_price with the
        // order's base_units.
        String price = unit() != null ? unit().whole_price : option() != null ? option().whole_price : order.whole_price;
        String units = unit() != null ? unit().units_name : order.base_units;
        priceView.setText(getContext().getString(R.string.jiage_scan, price, units));
    }

    private void changeNumber(int step) {
        // Empty text counts as 0, so plus on empty gives 1. intValue drops decimals, so "2.7" plus
        // 1 gives 3.
        int number = NumberUtils.toBigDecimal(numberView.getText().toString()).intValue() + step;
        // The floor is 1, so minus on 1 stays at 1.
        numberView.setText(String.valueOf(Math.max(number, 1)));
    }

    private void addToCart() {
        NOptionsResult.GoodsOrder order = data.getGoods_order();
        CartRequest request = new CartRequest();
        request.goods_id = order.goods_id;
        // The option's price_id names the chosen variant; without options, the order's own
        // price_id is used.
        request.price_id = option() != null ? option().price_id : order.price_id;
        request.number = numberView.getText().toString();
        // Uses the same unit fallback as showPrice, so the request's unit matches the unit shown
        // beside the price.
        request.units = unit() != null ? unit().units_name : order.base_units;
        request.goods_name = order.goods_name;
        // The toast, dismiss and report all happen inside the callback, after GoodsUtils answers.
        GoodsUtils.addToCart(activity, request, (code, result) -> {
            ToastUtils.show(activity, activity.getString(R.string.yijiaru_scan));
            dismiss();
            if (callBack != null) {
                callBack.callBack(ADDED, result);
            }
        });
    }
}
