/*
 * Binds a self row: its selector takes clicks and its text shows the row's name; no other field of
 * the data is read.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class SelfHolder extends BaseCartViewHolder {
    public SelfHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {

        setClickable(R.id.self_sel, true);
        setText(R.id.self_text, result.getName());
    }
}
