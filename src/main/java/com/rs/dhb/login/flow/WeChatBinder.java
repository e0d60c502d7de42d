/*
 * Sends the WeChat binding requests for an account: binding by session key, binding by account
 * name and password, and unbinding. Unbinding is reached only through confirmUnbind. That method
 * first checks a configured prohibition, then asks the user to confirm, and only then posts the
 * request. bindBySkey and unbindWeChat take callbacks, pass the nested parameter map as is and
 * report back through NickNameCallback or UnbindCallback. bindAppAccount sends JSON-encoded
 * parameters through postData instead. Each request shows a loading dialog first, and a failed
 * unbind is shown in a message dialog.
 */
package com.rs.dhb.login.flow;

import android.content.Context;
import android.view.View;

import com.rs.ipc.R;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.dhb.config.C;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.utils.CryptoUtils;
import com.rsung.dhbplugin.util.DeviceUtils;
import com.rsung.dhbplugin.util.MacUtils;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.rsung.dhbplugin.network.NetworkCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.rs.dhb.base.app.AppContext;
import com.rsung.dhbplugin.json.JsonUtils;
import rs.dhb.manager.util.DialogUtils;
import rs.dhb.manager.view.DHBDialog;

/**
 * 微信绑定处理器，处理微信绑定相关的接口调用和业务逻辑
 */
public class WeChatBinder {

    /**
     * Receives the nickname returned by a bind, which may be an empty string. The unbind callback
     * below receives a fixed hint text instead.
     */
    public interface NickNameCallback {
        void onNickName(String nickName);
    }

    public interface UnbindCallback {
        void onResult(String message);
    }

    /**
     * 通过skey绑定微信
     */
    public void bindBySkey(Context context, String skey, String code, NickNameCallback callback) {
        // Unlike bindAppAccount, "val" here is the parameter map itself, not a JSON string. The
        // reply comes back through the anonymous callback, and its failure branch does nothing.
        LoadingDialog.show(context, context.getString(R.string.jiazaizhong_kh6));
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("skey", skey);
        params.put("code", code);
        params.put("type", "app");
        params.put("company_id", C.getCurrentCompanyId());

        Map<String, Object> val = new HashMap<>();
        val.put("c", "WeiXin");
        val.put("a", "bindBySkey");
        val.put("val", params);

        HttpRequester.postWithCallback(context, new NetworkCallback() {
            @Override
            public void networkSuccess(int requestType, Object obj) {
                try {
                    // A reply without data or nike_name still reports the bind, with an empty
                    // nickname; only unreadable text is printed.
                    JSONObject response = new JSONObject(obj.toString());
                    JSONObject data = response.optJSONObject("data");
                    String nickName = data != null ? data.optString("nike_name") : "";
                    if (callback != null) {
                        callback.onNickName(nickName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void networkFailure(int requestType, Object obj) {
            }
        }, url, 2037, val);
    }

    /**
     * 取消微信绑定
     */
    private void unbindWeChat(Context context, String skey, UnbindCallback callback) {
        // Private, so the only path here is the positive button in confirmUnbind. The request
        // number is 2038.
        LoadingDialog.show(context, context.getString(R.string.jiazaizhong_kh6));
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("skey", skey);
        params.put("type", "app");
        params.put("company_id", C.getCurrentCompanyId());

        Map<String, Object> val = new HashMap<>();
        val.put("c", "WeiXin");
        val.put("a", "unbindBySkey");
        val.put("val", params);

        HttpRequester.postDeleteWithCallback(context, new NetworkCallback() {
            @Override
            public void networkSuccess(int requestType, Object obj) {
                // The callback gets a fixed hint string from resources, not anything from the
                // server reply.
                if (callback != null) {
                    callback.onResult(context.getResources().getString(R.string.string_wx_bind_text_content_hint));
                }
            }

            @Override
            public void networkFailure(int requestType, Object obj) {
                // Shows the failure object's text in a message dialog. The UnbindCallback is not
                // called on failure.
                showMessageDialog(context, obj.toString());
            }
        }, url, 2038, val);
    }

    /**
     * 确认解绑微信
     */
    public void confirmUnbind(Context context, String skey, UnbindCallback callback) {
        // When the configured permission forbids unbinding, the user sees an explanation and no
        // confirm dialog or request follows.
        if (ConfigHelper.forbiddenUnbindWechatPermission(context)) {
            showMessageDialog(context, context.getResources().getString(R.string.string_forbidden_unbind_wechat));
        } else {
            DialogUtils.showConfirm(context, new DHBDialog.DialogCallback() {
                @Override
                public void onPositiveClick(DHBDialog dialog, View which, Object data) {
                    dialog.dismiss();
                    unbindWeChat(context, skey, callback);
                }

                @Override
                public void onNegativeClick(DHBDialog dialog, View which, Object data) {
                    dialog.dismiss();
                }
            }, context.getResources().getString(R.string.string_ex_login_un_bind_dialog_content)).show();
        }
    }

    private void showMessageDialog(Context context, String message) {
        // Reuses the not-logged-in title string for every message. Both buttons only dismiss the
        // dialog.
        DialogUtils.showDialog(context,
                context.getResources().getString(R.string.string_not_login_dialog_sm),
                message,
                new DHBDialog.DialogCallback() {
                    @Override
                    public void onPositiveClick(DHBDialog dialog, View which, Object data) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DHBDialog dialog, View which, Object data) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 微信绑定APP账号（绑定新的app账号）
     */
    public void bindAppAccount(Context context, String accountName, String password, String salt, String openId) {
        // The account name goes through ToastUtils.encode and the password is encrypted with the
        // given salt before either is put into the request.
        String encodeAccount = ToastUtils.encode(accountName);
        String encodePassword = CryptoUtils.encrypt(password, salt);

        LoadingDialog.show(context, context.getString(R.string.jiazaizhong_kh6));
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("accounts_name", encodeAccount);
        params.put("accounts_pass", encodePassword);
        params.put("action", "noSkey");
        params.put("source_device", "android");
        params.put("mac_device", MacUtils.getMacAddress(context.getApplicationContext()));
        params.put("company_id", C.getCurrentCompanyId());
        params.put("equipment_systerm", "android");
        params.put("equipment_mode", DeviceUtils.getDeviceModel());
        params.put("equipment_version", DeviceUtils.getSystemVersion());
        params.put("equipment_uuid", DeviceUtils.getUuid(context.getApplicationContext()));
        params.put("app_version", AppContext.getAppVersion());

        Map<String, String> paramVal = new HashMap<>();
        paramVal.put("c", "WeiXin");
        paramVal.put("a", "bindAppWechat");
        paramVal.put("val", JsonUtils.toJson(params));

        // No callback is passed. The request carries 2037, the same number bindBySkey uses.
        HttpRequester.postData(context, url, 2037, paramVal);
    }
}
