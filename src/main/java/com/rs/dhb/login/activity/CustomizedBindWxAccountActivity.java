/*
 * start puts the openid into the intent. The submit button trims the account name, keeps it in
 * accountName and hands account, password, account name and openid to WeChatBinder.bindAppAccount,
 * passing this activity first. On success, the reply is handed with the kept account name to
 * LoginHandler, which logs the user in. Server and I/O failures are shown as a toast.
 */
package com.rs.dhb.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.login.flow.LoginHandler;
import com.rs.dhb.login.flow.WeChatBinder;
import com.rs.ipc.R;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a WeChat openid that has no account yet to an existing account, then logs in with it. The
 * password is salted with the account name, as the server checks it.
 */
public class CustomizedBindWxAccountActivity extends DHBActivity implements NetworkCallback {

    private static final String EXTRA_OPEN_ID = "openId";

    private EditText accountEt;
    private EditText passwordEt;
    /**
     * Set on each submit before the request goes out, because networkSuccess needs the name later
     * and the reply does not carry it.
     */
    private String accountName;

    public static void start(Activity activity, String openId) {
        Intent intent = new Intent(activity, CustomizedBindWxAccountActivity.class);
        intent.putExtra(EXTRA_OPEN_ID, openId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx_account);
        accountEt = findViewById(R.id.bind_wx_account);
        passwordEt = findViewById(R.id.bind_wx_password);
        findViewById(R.id.bind_wx_submit).setOnClickListener(v -> {
            // The account name is trimmed, but the password is passed exactly as typed.
            accountName = accountEt.getText().toString().trim();
            new WeChatBinder().bindAppAccount(this, accountName, passwordEt.getText().toString(), accountName,
                    getIntent().getStringExtra(EXTRA_OPEN_ID));
        });
    }

    /** 2037: the account is bound; the reply is a login. */
    @Override
    public void networkSuccess(int requestCode, Object obj) {
        try {
            // LoginHandler gets the parsed reply with the name typed at submit. A body that fails
            // to parse is only printed, and no login follows.
            new LoginHandler(this).handleLoginData(new JSONObject(obj.toString()), accountName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {
        ToastUtils.show(this, String.valueOf(obj));
    }
}
