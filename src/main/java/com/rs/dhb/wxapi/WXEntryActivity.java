package com.rs.dhb.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.login.activity.WeChatBindActivity;

/**
 * WeChat starts this screen with the auth code of a sign-in. With the login flag set, the code goes
 * back to the login screen; without it, to the WeChat binding screen (each gets it in onNewIntent).
 */
public class WXEntryActivity extends Activity {

    public static final String EXTRA_CODE = "code";

    /**
     * This flag is static, so it must be set before WeChat is opened. It is false until set, which
     * routes the code to the binding screen.
     */
    private static boolean loginFlag;

    public static void setLoginFlag(Context context, boolean isLogin) {
        loginFlag = isLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, loginFlag ? LoginActivity.class : WeChatBindActivity.class);
        intent.putExtra(EXTRA_CODE, getIntent().getStringExtra(EXTRA_CODE));
        // With CLEAR_TOP and SINGLE_TOP, an existing target on the stack is reused and gets the
        // code in onNewIntent. Screens above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing leaves this screen out of the back stack.
        finish();
    }
}
