package com.rs.dhb.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rs.dhb.base.activity.BaseContainerActivity;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.login.flow.LoginHandler;
import com.rs.dhb.login.flow.WeChatBinder;
import com.rs.dhb.pay.wechat.WeChatHelper;
import com.rs.dhb.wxapi.WXEntryActivity;
import com.rs.ipc.R;

/**
 * Binds the signed-in account to a WeChat user (WeChat's auth code comes back through WXEntryActivity)
 * and unbinds it; the state line shows the bound nickname or the unbind hint.
 */
public class WeChatBindActivity extends BaseContainerActivity {

    private final WeChatBinder binder = new WeChatBinder();
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.content_wechat_bind, content_frameLayout);
        title.setText(R.string.wx_bind_title);
        stateView = findViewById(R.id.wx_bind_state);
        findViewById(R.id.wx_bind_btn).setOnClickListener(v -> {
            if (signedIn()) {
                // The flag is set to false before WeChat is asked, since the auth code comes back
                // through WXEntryActivity just as on login.
                WXEntryActivity.setLoginFlag(this, false);
                // init must come first: initListener uses the connection init makes.
                WeChatHelper.init(getApplicationContext());
                WeChatHelper.initListener(getApplicationContext());
            }
        });
        findViewById(R.id.wx_unbind_btn).setOnClickListener(v -> {
            if (signedIn()) {
                // The callback puts the text it is given on the state line.
                binder.confirmUnbind(this, AppContext.skey, stateView::setText);
            }
        });
    }

    /** WeChat's auth code, from WXEntryActivity. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The bind answers with the nickname of the bound WeChat user, shown on the state line.
        binder.bindBySkey(this, AppContext.skey, intent.getStringExtra(WXEntryActivity.EXTRA_CODE),
                nickName -> stateView.setText(getString(R.string.wx_bind_nickname, nickName)));
    }

    /** A visitor has no account to bind: the not-logged-in notice shows instead. */
    private boolean signedIn() {
        // A non-visitor passes at once; for a visitor, checkLoginState(true) decides.
        return !ConfigHelper.isVisitor() || new LoginHandler(this).checkLoginState(true);
    }
}
