/*
 * Drives the steps after a login attempt on behalf of one Activity: it starts a WeChat login,
 * posts the login-method and OpenID requests, and turns a login reply into navigation.
 * handleLoginData is the hub. It first checks whether the WeChat account still needs binding, then
 * stores the login name, and then routes on the session key and the account type to the M home,
 * the supplier chooser or the normal home. The routes that open the chooser or the normal home
 * store the key in shared preferences and in AppContext.skey. Each route records the page it opens
 * with PageRecorder.
 */
package com.rs.dhb.login.flow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.d;
import com.rs.ipc.R;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.login.activity.ChoiseProviderActivity;
import com.rs.dhb.login.activity.CustomizedBindWxAccountActivity;
import com.rs.dhb.pay.wechat.WeChatHelper;
import com.rs.dhb.wxapi.WXEntryActivity;
import com.rsung.dhbplugin.util.DeviceUtils;
import com.rsung.dhbplugin.util.MacUtils;
import com.rsung.dhbplugin.util.PageRecorder;
import com.rsung.dhbplugin.util.SpUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.util.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rs.dhb.manager.util.DialogUtils;
import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.view.DHBDialog;

/**
 * 登录处理器
 */
public class LoginHandler {
    
    /**
     * Supplies the dialogs, string resources, shared preferences and startActivity calls for every
     * method, and is passed as the first argument of each HttpRequester call.
     */
    private Activity activity;
    
    public LoginHandler(Activity activity) {
        this.activity = activity;
    }
    
    // ==================== 登录状态检查 ====================
    
    /**
     * 检查登录状态是否有效
     */
    public boolean checkLoginState(boolean hasNetwork) {
        // The dialog and the false result come only when hasNetwork is true; with no network it
        // shows nothing and returns true. Both dialog buttons just dismiss it.
        if (hasNetwork) {
            DialogUtils.showDialog(activity,
                    activity.getResources().getString(R.string.string_not_login_dialog_sm),
                    activity.getResources().getString(R.string.string_not_login_dialog_content),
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
            return false;
        }
        return true;
    }
    
    // ==================== 微信登录 ====================
    
    /**
     * 显示微信绑定提示对话框
     */
    public void showBindWxDialog(String openId) {
        DialogUtils.showConfirm(activity, new DHBDialog.DialogCallback() {
            @Override
            public void onPositiveClick(DHBDialog dialog, View which, Object data) {
                // 进入绑定微信账号页面
                CustomizedBindWxAccountActivity.start(activity, openId);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DHBDialog dialog, View which, Object data) {
                dialog.dismiss();
            }
        }, activity.getResources().getString(R.string.string_ex_login_bind_dialog_content)).show();
    }
    
    /**
     * 发起微信登录
     */
    public void weiXinLogin() {
        // The login flag on WXEntryActivity is set to true before the WeChat helper and its
        // listener are initialised. The loading dialog is shown with empty text and is not
        // dismissed here.
        WXEntryActivity.setLoginFlag(activity, true);
        LoadingDialog.show(activity, "");
        WeChatHelper.init(activity.getApplicationContext());
        WeChatHelper.initListener(activity.getApplicationContext());
    }
    
    /**
     * 更新登录方式
     */
    public void updateLoginMethod() {
        // The outer map selects the server action through "c" and "a". The inner parameters travel
        // as one JSON string under "val", and 2035 is the number passed with the request.
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("action", "noSkey");
        params.put("company_id", C.getCurrentCompanyId());

        Map<String, String> paramVal = new HashMap<>();
        paramVal.put("c", "WeiXin");
        paramVal.put("a", "loginMethodSet");
        paramVal.put("val", JsonUtils.toJson(params));

        HttpRequester.postData(activity, url, 2035, paramVal);
    }
    
    /**
     * 获取OpenID
     */
    public void fetchOpenId(String code) {
        // The code argument is sent together with device details (MAC, model, system version,
        // UUID) and the app version, all JSON-encoded under "val", as request 2036 to the
        // getAppOpenId action.
        LoadingDialog.show(activity, activity.getString(R.string.jiazaizhong_kh6));
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("action", "noSkey");
        params.put("source_device", "android");
        params.put("mac_device", MacUtils.getMacAddress(activity.getApplicationContext()));
        params.put("company_id", C.getCurrentCompanyId());
        params.put("equipment_systerm", "android");
        params.put("equipment_mode", DeviceUtils.getDeviceModel());
        params.put("equipment_version", DeviceUtils.getSystemVersion());
        params.put("equipment_uuid", DeviceUtils.getUuid(activity.getApplicationContext()));
        params.put("app_version", AppContext.getAppVersion());

        Map<String, String> paramVal = new HashMap<>();
        paramVal.put("c", "WeiXin");
        paramVal.put("a", "getAppOpenId");
        paramVal.put("val", JsonUtils.toJson(params));

        HttpRequester.postData(activity, url, 2036, paramVal);
    }
    
    // ==================== 数据处理 ====================
    
    /**
     * 处理登录响应数据
     */
    public void handleLoginResponse(Object response) {
        try {
            // No login name is passed, so handleLoginData falls back to the reply's accounts_name.
            // A body that is not valid JSON is printed and otherwise ignored.
            handleLoginData(new JSONObject(response.toString()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 处理登录数据
     */
    public void handleLoginData(JSONObject jsonObject, String strLoginName) {
        try {
            // A missing "data" object throws here and the catch below ends the method with no
            // navigation. For data {"tag":"1","openid":"x"}, the method shows the bind dialog and
            // stops before storing a name or reading skey.
            JSONObject data = jsonObject.getJSONObject("data");

            // 检查是否需要绑定微信
            if (handleBindTag(data)) {
                return;
            }

            // 保存登录名
            if (!TextUtils.isEmpty(strLoginName)) {
                SpUtils.putString(activity, "login_name", strLoginName);
            } else if (!data.isNull("accounts_name")) {
                SpUtils.putString(activity, "login_name", data.getString("accounts_name"));
            }

            // getString throws when skey or type is absent, so nothing opens in that case. An
            // empty skey skips navigation silently, though the login name above is already saved.
            String pSkey = data.getString("skey");

            if (!StringUtils.isEmpty(pSkey)) {
                // Only the exact type "M" goes to the M home. Any other value goes through the
                // supplier check.
                if (data.getString("type").equals("M")) {
                    enterMHome(data, pSkey);
                } else {
                    // 判断是否需要选择供应商
                    routeAfterLogin(data, pSkey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 处理绑定标签
     */
    private boolean handleBindTag(JSONObject data) {
        try {
            // Only the exact tag "1" counts. If tag is present but openid is missing, getString
            // throws, the catch prints it and false lets the login continue.
            if (!data.isNull("tag")) {
                String strTag = data.getString("tag");
                String openId = data.getString("openid");

                if (!TextUtils.isEmpty(strTag) && strTag.equals("1")) {
                    showBindWxDialog(openId);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    // ==================== M版处理 ====================
    
    /**
     * 加载M版配置
     */
    public void loadMConfig() {
        LoadingDialog.show(activity, activity.getString(R.string.jiazaizhong_kh6));
        String url;
        // Picks one of three passport config addresses by comparing the active base URL with the
        // production and HTTPS-test bases. Any other base gets the third one. Each address goes
        // through d.b before the GET, which carries 505.
        if (C.BaseUrl.equals(C.getBase())) {
            url = d.b("https://passport.tradeplatform.example/login/mConf");
        } else if (C.BaseUrl.equals(C.getBaseTestHttps())) {
            url = d.b("https://ypassport.tradeplatform.example/login/mConf");
        } else {
            url = d.b("http://passport.altplatform.example/login/mConf");
        }
        HttpRequester.getData(activity, url, 505);
    }
    
    /**
     * 进入M版首页
     */
    private void enterMHome(JSONObject data, String pSkey) throws JSONException {
        // company_var is read before startActivity, so a reply without it opens nothing and stores
        // nothing. The key and company_var are saved after the screen is launched.
        Intent intent = new Intent(activity, MHomeActivity.class);
        intent.putExtra("p_mskey", pSkey);
        intent.putExtra("company_var", data.getString("company_var"));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        // 保存M版数据
        SpUtils.putString(activity.getApplicationContext(), "p_mskey", pSkey);
        SpUtils.putString(activity.getApplicationContext(), "company_var", data.getString("company_var"));
        PageRecorder.recordPage(MHomeActivity.class.getCanonicalName());
    }
    
    /**
     * 路由到登录后页面
     */
    private void routeAfterLogin(JSONObject data, String pSkey) throws JSONException {
        // Only "T" opens the supplier chooser. If is_more is missing, getString throws and no
        // screen opens.
        String isMore = data.getString("is_more");
        if ("T".equals(isMore)) {
            // 多供应商，进入选择供应商
            enterChoiseProvider(pSkey);
        } else {
            // 单供应商，直接进入首页
            enterHomeWithData(data, pSkey);
        }
    }
    
    /**
     * 进入选择供应商页面
     */
    private void enterChoiseProvider(String pSkey) {
        // Same storage as enterHome, except hometitleimg is stored as false here and true there.
        SpUtils.putString(activity.getApplicationContext(), "p_skey", pSkey);
        AppContext.skey = pSkey;
        Intent intent = new Intent(activity, ChoiseProviderActivity.class);
        SpUtils.putBoolean(activity, "hometitleimg", false);
        AppContext.startActivity(intent, activity);
        PageRecorder.recordPage(ChoiseProviderActivity.class.getCanonicalName());
    }
    
    /**
     * 根据数据进入首页
     */
    private void enterHomeWithData(JSONObject data, String pSkey) throws JSONException {
        // Only the key is used; data is not read.
        enterHome(pSkey);
    }
    
    /**
     * 进入首页
     */
    private void enterHome(String pSkey) {
        // Writes the key to preferences and to AppContext.skey before starting HomeActivity, so
        // both copies hold the same value when the home screen starts.
        SpUtils.putString(activity.getApplicationContext(), "p_skey", pSkey);
        AppContext.skey = pSkey;
        Intent intent = new Intent(activity, HomeActivity.class);
        SpUtils.putBoolean(activity, "hometitleimg", true);
        AppContext.startActivity(intent, activity);
        PageRecorder.recordPage(HomeActivity.class.getCanonicalName());
    }
}
