// PLACEHOLDER: replaced by the scan issue's class at merge
package com.rs.dhb.goods.helper;

import android.app.Activity;
import android.app.Dialog;

public class GoodsOptionDialogHelper {
    private final Activity activity;

    public GoodsOptionDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showOptionDialog(String goodsId, String from, String priceId, String promotionId,
                                 String promotionType) {
        new Dialog(activity).show();
    }
}
