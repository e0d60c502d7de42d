/*
 * Binds a collaborator row of the cart list: the selector and the row itself take clicks, and the
 * row shows the collaborator name with the plan money text as a tip.
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class CollaboratorHolder extends BaseCartViewHolder {
    public CollaboratorHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {

        setClickable(R.id.collaborator_sel, true);

        setClickable(R.id.id_cart_collaborator, true);
        setText(R.id.collaborator_name, result.getCollaborator_name());
        setText(R.id.collaborator_tips, result.getPlan_money_content());


    }
}
