/*
 * Exercises the WeChat binding screen against the per-test local API server. It checks both what
 * the screen shows and the account records the server holds afterwards. The screen takes its
 * account from the static AppContext.skey, so each test sets that key before building the
 * activity. The account helper then finds the server's record for the key so its openid can be
 * checked. Dialog texts are read and their buttons pressed through Screens.
 */
package com.rs.dhb.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.testing.ApiServerRule;
import com.rs.ipc.R;
import com.rsung.dhbplugin.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeChatBindActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Searches the server's accounts array linearly by skey and returns null when none matches.
     */
    private JSONObject account(String skey) {
        for (Object item : api.server.data.getJSONArray("accounts")) {
            if (skey.equals(((JSONObject) item).getString("skey"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * Sets the static key first so the screen is built for that account.
     */
    private WeChatBindActivity open(String skey) {
        AppContext.skey = skey;
        return Robolectric.buildActivity(WeChatBindActivity.class).setup().get();
    }

    private static String state(WeChatBindActivity screen) {
        return ((TextView) screen.findViewById(R.id.wx_bind_state)).getText().toString();
    }

    @Test
    public void bindingWeChatShowsTheNickname() {
        AppContext.skey = "sk-zhaoliu";
        // Reaches the bind screen the way a user does, from the home screen's bind entry. It then
        // builds the screen from the intent that home started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_wx_bind).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<WeChatBindActivity> controller = Robolectric.buildActivity(WeChatBindActivity.class, intent).setup();
        WeChatBindActivity screen = controller.get();
        assertEquals("微信绑定", ((TextView) screen.findViewById(R.id.company_info_title)).getText().toString());

        // A new openid bound from this screen shows its nickname in the state line and is written
        // to the logged-in account's server record.
        controller.newIntent(Screens.weChatAnswer("o_new", screen.findViewById(R.id.wx_bind_btn)));
        ApiServerRule.waitUntil(() -> state(screen).equals("已绑定微信：微信新用户"));
        assertEquals("o_new", account("sk-zhaoliu").getString("openid"));
        screen.findViewById(R.id.ibtn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unbindingAsksThenShowsTheHint() {
        WeChatBindActivity screen = open("sk-zhangsan");
        screen.findViewById(R.id.wx_unbind_btn).performClick();
        // The first tap on unbind only asks. The server's openid stays unchanged until the dialog
        // is confirmed.
        assertTrue(Screens.dialog(null).contains("确定解除微信绑定吗？"));
        assertEquals("o_zhangsan", account("sk-zhangsan").getString("openid"));

        Screens.dialog("确定");
        ApiServerRule.waitUntil(() -> state(screen).equals("已解除微信绑定，可重新绑定微信"));
        assertNull(account("sk-zhangsan").getString("openid"));
    }

    @Test
    public void aForbiddenUnbindOnlyShowsTheNoticeAndAVisitorIsToldToLogIn() {
        WeChatBindActivity screen = open("sk-zhangsan");
        // With the forbidden-unbind preference set to T, unbinding shows only a notice. Pressing
        // the notice's button closes it and leaves the openid bound.
        PreferenceUtil.saveValue(screen, ConfigHelper.FORBIDDEN_UNBIND_WECHAT, "T");
        screen.findViewById(R.id.wx_unbind_btn).performClick();
        String notice = Screens.dialog("确定");
        assertTrue(notice.contains("当前账号不允许解除微信绑定"));
        assertFalse(notice.contains("确定解除微信绑定吗？"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("o_zhangsan", account("sk-zhangsan").getString("openid"));

        // With no session key, the bind button asks the user to log in and starts no activity.
        AppContext.skey = null;
        screen.findViewById(R.id.wx_bind_btn).performClick();
        assertTrue(Screens.dialog(null).contains("您还未登录，请先登录"));
        assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
    }
}
