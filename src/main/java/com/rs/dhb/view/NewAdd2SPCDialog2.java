package com.rs.dhb.view;

import android.app.Activity;

import com.rs.dhb.base.callback.CallBack;
import com.rs.dhb.goods.model.NOptionsResult;

/**
 * The spec dialog for goods with options or several units: the same choices as
 * SingleOptionAddDialog, reporting 9999 to its CallBack after an add.
 */
public class NewAdd2SPCDialog2 extends SingleOptionAddDialog {

    /**
     * This dialog behaves exactly like SingleOptionAddDialog and reports ADDED (9999) to its
     * CallBack the same way.
     */
    public NewAdd2SPCDialog2(NOptionsResult.NOptionsData data, CallBack callBack, Activity activity, int themeResId) {
        super(data, callBack, activity, themeResId);
    }
}
