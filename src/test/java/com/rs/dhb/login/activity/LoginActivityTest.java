/*
 * Drives the login screen under Robolectric against the local API server that the rule starts for
 * each test. Each test builds LoginActivity and waits for its startup state. It then feeds the
 * screen a WeChat sign-in answer through Screens and checks which screen starts and where the
 * session key ends up. The JVM-wide HTTP proxy properties point at the server's port for the test
 * and are cleared afterwards. AppContext.skey is static, so it is reset before each launch.
 */
package com.rs.dhb.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.testing.ApiServerRule;
import com.rs.ipc.R;
import com.rsung.dhbplugin.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rs.dhb.manager.home.activity.MHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void launch() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", api.server.host().substring(api.server.host().lastIndexOf(':') + 1));
        // skey is a static field, so a value left by an earlier test would otherwise carry into
        // this launch.
        AppContext.skey = null;
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        // setup() returns before the screen's network replies are handled. Waiting for the visible
        // WeChat button and a filled service phone text puts the startup state in place before any
        // test taps the screen.
        ApiServerRule.waitUntil(() -> login.findViewById(R.id.login_wx_btn).getVisibility() == View.VISIBLE
                && ((TextView) login.findViewById(R.id.login_service_tel)).length() > 0);
    }

    @After
    public void clearProxy() {
        // These properties are JVM-wide, so leaving them set would send later HTTP traffic to a
        // server that has already been stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Delivers the sign-in answer for user to the live login screen as a new intent. It then pumps
     * the looper until the login starts another activity and returns that intent.
     */
    private Intent weChatLogin(String user) {
        controller.newIntent(Screens.weChatAnswer(user, login.findViewById(R.id.login_wx_btn)));
        return Screens.waitForStart(login);
    }

    @Test
    public void weChatLoginOpensTheScreenOfTheAccount() {
        assertEquals("客服电话：400-800-1234", ((TextView) login.findViewById(R.id.login_service_tel)).getText().toString());

        // A single-supplier account goes straight to HomeActivity and stores its key both in
        // AppContext and in preferences under p_skey.
        assertEquals(HomeActivity.class.getName(), weChatLogin("o_zhangsan").getComponent().getClassName());
        assertEquals("sk-zhangsan", AppContext.skey);
        assertEquals("sk-zhangsan", SpUtils.getString(login, "p_skey"));

        // An account with several suppliers goes to the provider picker instead of the home
        // screen.
        Intent several = weChatLogin("o_lisi");
        assertEquals(ChoiseProviderActivity.class.getName(), several.getComponent().getClassName());
        assertEquals("sk-lisi", AppContext.skey);
        ChoiseProviderActivity picker = Robolectric.buildActivity(ChoiseProviderActivity.class, several).setup().get();
        ListView list = picker.findViewById(R.id.provider_lv);
        // The picker loads its provider list with its own request, so both entries are awaited
        // before item 1 is read. Choosing that entry opens HomeActivity with isMoreSupplier set to
        // T.
        ApiServerRule.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("北方粮油", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        Intent home = shadowOf(picker).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("T", home.getStringExtra("isMoreSupplier"));

        // A manager account opens the manager home and passes its key and company code as intent
        // extras.
        Intent manager = weChatLogin("o_wangjl");
        assertEquals(MHomeActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("sk-wangjl", manager.getStringExtra("p_mskey"));
        assertEquals("ipc", manager.getStringExtra("company_var"));
    }

    @Test
    public void anUnboundOpenIdBindsAnAccountWithItsPassword() {
        // An openid with no bound account starts no screen at first. It asks in a dialog whether
        // to bind an existing account, and confirming starts the bind screen.
        controller.newIntent(Screens.weChatAnswer("o_new", login.findViewById(R.id.login_wx_btn)));
        ApiServerRule.waitUntil(() -> Screens.dialog(null).contains("是否绑定已有账号"));
        Screens.dialog("确定");
        Intent start = shadowOf(login).getNextStartedActivity();
        CustomizedBindWxAccountActivity bind = Robolectric.buildActivity(CustomizedBindWxAccountActivity.class, start)
                .setup().get();

        ((EditText) bind.findViewById(R.id.bind_wx_account)).setText("赵六");
        ((EditText) bind.findViewById(R.id.bind_wx_password)).setText("wrong");
        bind.findViewById(R.id.bind_wx_submit).performClick();
        // A wrong password shows a toast and starts nothing. The same screen then retries with the
        // right password.
        ApiServerRule.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).getNextStartedActivity());

        ((EditText) bind.findViewById(R.id.bind_wx_password)).setText("123123");
        bind.findViewById(R.id.bind_wx_submit).performClick();
        assertEquals(HomeActivity.class.getName(), Screens.waitForStart(bind).getComponent().getClassName());
        assertEquals("sk-zhaoliu", AppContext.skey);
        assertEquals("赵六", SpUtils.getString(bind, "login_name"));
        // Once bound, the same openid signs in directly to HomeActivity.
        assertEquals(HomeActivity.class.getName(), weChatLogin("o_new").getComponent().getClassName());
    }

    @Test
    public void anEmptySkeyStaysOnLoginAndATagWithoutOpenIdIsAPlainLogin() {
        controller.newIntent(Screens.weChatAnswer("o_sunqi", login.findViewById(R.id.login_wx_btn)));
        // The sign-in reply here carries an empty skey. The loading dialog closes, no screen
        // starts and skey stays null.
        ApiServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppContext.skey);

        // This reply goes straight to networkSuccess with action 2036, tag 1 and no openid. It is
        // handled as a plain login: it starts HomeActivity and leaves no dialog showing.
        login.networkSuccess(2036, "{\"code\":\"200\",\"data\":{\"tag\":\"1\",\"skey\":\"sk-zhangsan\","
                + "\"type\":\"B\",\"is_more\":\"F\"}}");
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
