/*
 * onCreate builds a LoginHandler on this activity, wires the WeChat button to it and then sends
 * the 2035 and 505 requests. The three replies come back to networkSuccess, which switches on the
 * request code. onNewIntent carries WeChat's auth code into fetchOpenId. Errors from the server or
 * the network only show a toast.
 */
package com.rs.dhb.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.login.flow.LoginHandler;
import com.rs.dhb.wxapi.WXEntryActivity;
import com.rs.ipc.R;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: WeChat login. It asks whether WeChat login is on (2035) and the passport's mobile
 * settings (505); WeChat's auth code comes back through WXEntryActivity and is sent for the openid
 * (2036), whose reply logs in or asks to bind an account.
 */
public class LoginActivity extends DHBActivity implements NetworkCallback {

    private LoginHandler loginHandler;
    private View wxLoginBtn;
    private TextView serviceTelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Built before the click listener and before any onNewIntent, both of which call into it.
        loginHandler = new LoginHandler(this);
        wxLoginBtn = findViewById(R.id.login_wx_btn);
        serviceTelView = findViewById(R.id.login_service_tel);
        wxLoginBtn.setOnClickListener(v -> loginHandler.weiXinLogin());
        loginHandler.updateLoginMethod();
        loginHandler.loadMConfig();
    }

    /** WeChat's auth code, from WXEntryActivity. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getStringExtra returns null if the intent has no code, and that null is passed on
        // unchanged.
        loginHandler.fetchOpenId(intent.getStringExtra(WXEntryActivity.EXTRA_CODE));
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        try {
            switch (requestCode) {
                case 2035:
                    // optString yields "" for a missing key, so only an exact "T" shows the
                    // button, and anything else hides it.
                    boolean on = "T".equals(data(obj).optString("weixin_login"));
                    wxLoginBtn.setVisibility(on ? View.VISIBLE : View.GONE);
                    break;
                case 2036:
                    // The raw body goes to LoginHandler, which decides between logging in and
                    // binding an account.
                    loginHandler.handleLoginResponse(obj);
                    break;
                case 505:
                    // The phone number fills a format string. A missing service_tel throws, which
                    // is caught below, and the text stays unchanged.
                    serviceTelView.setText(getString(R.string.login_service_tel, data(obj).getString("service_tel")));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {
        ToastUtils.show(this, String.valueOf(obj));
    }

    /**
     * Parses the body and returns its data object. It throws if the body is not JSON or has no
     * data object.
     */
    private static JSONObject data(Object obj) throws JSONException {
        return new JSONObject(obj.toString()).getJSONObject("data");
    }
}
