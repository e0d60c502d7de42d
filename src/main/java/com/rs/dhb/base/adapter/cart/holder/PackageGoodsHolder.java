/*
 * Binds one goods entry inside a package: its picture and name, plus a tip giving how many units
 * one set holds. For example, number 2 with unit text "box" reads "2box/套".
 */
package com.rs.dhb.base.adapter.cart.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult;

public class PackageGoodsHolder extends BaseCartViewHolder {
    public PackageGoodsHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewCartResult.DataBean.ListBean result) {
        loadImage(R.id.package_goods_img, result.getGoods_picture());

        setText(R.id.package_goods_name, result.getGoods_name());

        setText(R.id.package_goods_tips, result.getPackage_goods_number() + getUnitsText(result.getUnits(), result) + "/套");

    }
}
