/*
 * Checks the home page shown by HomeActivity against the JSON under "home" in the rule's server
 * data. It covers the text and load order of each section, the unread mark, the verify tip and the
 * unbind permission taken from config. It also covers package and goods taps, logout, and a failed
 * request. The activity loads as soon as it is set up, so each test edits the server data before
 * calling start. signIn sets the session key and clears the valet flag before each test. Replies
 * arrive asynchronously, so checks wait for text to appear.
 */
package com.rs.dhb.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.testing.ApiServerRule;
import com.rs.ipc.R;
import com.rsung.dhbplugin.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private HomeActivity activity;

    @Before
    public void signIn() {
        AppContext.skey = "k1";
        AppContext.isValetOrder = false;
    }

    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private LinearLayout goods() {
        return activity.findViewById(R.id.home_goods);
    }

    private void waitForGoodsPromotions() {
        // The list is ready only when it has four rows and the fourth row shows its bracketed
        // promotions, which fill in after the row itself.
        ApiServerRule.waitUntil(() -> goods().getChildCount() == 4
                && ((TextView) goods().getChildAt(3)).getText().toString().contains("["));
    }

    @Test
    public void homePageLoadsTopThenMidThenFirstBottomPageAndShowsEverySection() {
        start();
        waitForGoodsPromotions();
        assertEquals("春季订货会 满减进行中  新品饮料上市", text(R.id.home_banners).getText().toString());
        assertEquals("五一假期发货安排  新品上架通知", text(R.id.home_messages).getText().toString());
        assertEquals("新品  热销  常购", text(R.id.home_tags).getText().toString());
        assertEquals("饮料  零食  粮油", text(R.id.home_categories).getText().toString());
        assertEquals("清泉  北方粮仓", text(R.id.home_brands).getText().toString());
        assertEquals("饼干特价  满50赠饮料", text(R.id.home_promotions).getText().toString());
        LinearLayout packages = activity.findViewById(R.id.home_packages);
        assertEquals("早餐组合 ¥9.00", ((TextView) packages.getChildAt(0)).getText().toString());
        assertEquals("矿泉水 550ml ¥2.00/瓶", ((TextView) goods().getChildAt(0)).getText().toString());
        assertEquals("苏打饼干 原味 ¥6.80/袋  [饼干特价、满50赠饮料]",
                ((TextView) goods().getChildAt(3)).getText().toString());
        // The "more" button is visible because another page of goods remains.
        assertEquals(View.VISIBLE, text(R.id.home_more).getVisibility());
        // Discounts and the version notice load on their own path, so they get a separate wait.
        ApiServerRule.waitUntil(() -> text(R.id.home_discounts).length() > 0 && text(R.id.home_version).length() > 0);
        assertEquals("满100减10  新客立减5元", text(R.id.home_discounts).getText().toString());
        assertEquals("发现新版本 1.2.0", text(R.id.home_version).getText().toString());

        // Loading the page also started a web screen for the invite page, with a URL built from
        // the server's host.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.rs.dhb.base.activity.CommonWebActivity", web.getComponent().getClassName());
        assertEquals(api.server.host() + "/page/invite", web.getStringExtra("url"));
        assertEquals("订货会邀请函", web.getStringExtra("title"));

        text(R.id.home_more).performClick();
        // One more page adds a fifth row and then hides the button, since no page is left.
        ApiServerRule.waitUntil(() -> goods().getChildCount() == 5);
        assertEquals(View.GONE, text(R.id.home_more).getVisibility());
    }

    @Test
    public void topReplyThatDoesNotParseClearsTheBannersAndMidStillLoads() {
        // Removing "top" makes that reply fail to parse. The banners are then emptied and hidden,
        // while the later sections, such as promotions, still fill in.
        api.server.data.getJSONObject("home").remove("top");
        start();
        ApiServerRule.waitUntil(() -> text(R.id.home_promotions).length() > 0);
        assertEquals(View.GONE, text(R.id.home_banners).getVisibility());
        assertEquals("", text(R.id.home_banners).getText().toString());
    }

    @Test
    public void appConfigSetsTheUnreadMarkTheVerifyFlagAndTheUnbindPermission() {
        start();
        // With a non-valet order the verify tip shows, along with the unread mark and the stored
        // unbind permission.
        ApiServerRule.waitUntil(() -> text(R.id.home_verify_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, text(R.id.msg_point).getVisibility());
        assertTrue(ConfigHelper.forbiddenUnbindWechatPermission(activity));

        // No unread message, and a valet order needs no verification.
        api.server.data.getJSONObject("home").getJSONObject("top").getJSONArray("msg_list").clear();
        api.server.data.getJSONObject("home").getJSONObject("config").put("forbidden_unbind_wechat", "F");
        AppContext.isValetOrder = true;
        // The second start loads the changed data. Waiting for the stored value "F" shows the
        // config reply was applied before visibility is checked.
        start();
        ApiServerRule.waitUntil(() -> "F".equals(PreferenceUtil.getValue(activity, ConfigHelper.FORBIDDEN_UNBIND_WECHAT)));
        assertEquals(View.GONE, text(R.id.msg_point).getVisibility());
        assertEquals(View.GONE, text(R.id.home_verify_tip).getVisibility());
    }

    @Test
    public void packageTapReachesOnPackageItemClicked() {
        start();
        LinearLayout packages = activity.findViewById(R.id.home_packages);
        // Two packages load; tapping the second one toasts its name.
        ApiServerRule.waitUntil(() -> packages.getChildCount() == 2);
        packages.getChildAt(1).performClick();
        assertEquals("家庭囤货组合", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsTapShowsItsDetailAndThenItsOptions() {
        start();
        waitForGoodsPromotions();
        // Taps the third goods row. The detail text fills in in two steps, so the wait is for the
        // options part that arrives last.
        goods().getChildAt(2).performClick();
        ApiServerRule.waitUntil(() -> text(R.id.home_goods_detail).getText().toString().contains("规格"));
        assertEquals("纯棉T恤 ¥59.00/件 库存80\n规格：红色 M、蓝色 L", text(R.id.home_goods_detail).getText().toString());
    }

    @Test
    public void logoutLeadsBackToLoginAndAFailedRequestSaysSo() {
        start();
        waitForGoodsPromotions();
        // Takes the invite intent started on load off the queue, so the next read returns the
        // login screen.
        shadowOf(activity).getNextStartedActivity();
        text(R.id.home_logout).performClick();
        ApiServerRule.waitUntil(activity::isFinishing);
        assertEquals("com.rs.dhb.login.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server records the session key of each logout request.
        assertTrue(api.server.data.getJSONObject("home").getJSONArray("logged_out").contains("k1"));

        // With the server stopped, a goods tap's request fails and the network error toast is
        // shown.
        api.server.stop();
        goods().getChildAt(0).performClick();
        ApiServerRule.waitUntil(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
