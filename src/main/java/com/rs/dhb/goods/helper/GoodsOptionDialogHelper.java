package com.rs.dhb.goods.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.SingleOptionAddDialog;
import com.rs.ipc.R;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a goods' options and shows the dialog that fits them: the option dialog for
 * goods with options, else the unit and quantity dialog.
 */
public class GoodsOptionDialogHelper implements NetworkCallback {

    /**
     * Action code sent with the request and handed back to whichever callback gets the reply, so a
     * callback shared by several requests can tell this one apart.
     */
    public static final int OPTIONS = 404;

    private final Activity activity;
    private DialogInterface.OnDismissListener dismissListener;

    public GoodsOptionDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** The reply goes to callback as OPTIONS; with no callback this helper shows the dialog. */
    public void showOptions(String goodsId, NetworkCallback callback) {
        // The arguments travel as one JSON string under "val"; "c" and "a" name the call on the
        // server.
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        innerMap.put("goods_id", goodsId);
        Map<String, Object> outMap = new HashMap<>();
        outMap.put("c", "Goods");
        outMap.put("a", "goodsOptions");
        outMap.put("val", JsonUtils.toJson(innerMap));
        // A caller's own callback receives the raw reply and this helper then shows nothing;
        // networkSuccess here runs only when callback is null.
        HttpRequester.postWithCallback(activity, callback == null ? this : callback, C.BaseUrl, OPTIONS, outMap);
    }

    /** Lets the user choose again for a cart line: the goods' dialog, as showOptions shows it. */
    public void showOptionDialog(String goodsId, String from, String priceId, String promotionId,
                                 String promotionType) {
        showOptions(goodsId, null);
    }

    /**
     * Only the exact string "T" counts; null, "F" or "t" all mean no options.
     */
    public boolean hasOptions(String options) {
        return "T".equals(options);
    }

    /** Called when a dialog this helper shows closes. */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void networkSuccess(int action, Object obj) {
        // Either dialog is built from the same parsed data; only goods_order's options flag
        // decides which one.
        NOptionsResult.NOptionsData data = JsonUtils.fromJson(obj.toString(), NOptionsResult.class).getData();
        Dialog dialog = hasOptions(data.getGoods_order().getOptions())
                ? new NewAdd2SPCDialog2(data, null, activity, R.style.Dialog_Fullscreen)
                : new SingleOptionAddDialog(data, null, activity, R.style.Dialog_Fullscreen);
        // Set before show so the close is reported even if the dialog is dismissed at once; a null
        // listener is allowed.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    @Override
    public void networkFailure(int action, Object obj) {
        // String.valueOf turns a null reply into the text "null".
        ToastUtils.show(activity, String.valueOf(obj));
    }
}
