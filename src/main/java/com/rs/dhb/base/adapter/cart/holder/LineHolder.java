/*
 * Binds a divider row by handing the row's type to setLineType for each of the short, full and
 * group line views, so one type value drives all three.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class LineHolder extends BaseCartViewHolder {
    public LineHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean param) {
        setLineType(R.id.line_short, param.getType());
        setLineType(R.id.line_full, param.getType());

        setLineType(R.id.line_group, param.getType());

    }
}
