/*
 * Opens HomeActivity on its second tab with session key k1, no valet order and cleared cart data,
 * then checks the WebView of H5HomeFragment through Robolectric's ShadowWebView. It checks three
 * things: the URL loaded with the session and screen values, the failure layout and its reload,
 * and cart JSON. That JSON is passed in through the "android" JavaScript interface and played back
 * to the page as a syncCart call when the tab is shown again.
 */
package com.rs.dhb.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.testing.ApiServerRule;

import data.dhb.CartShowHelper;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5HomeFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private HomeActivity activity;
    private H5HomeFragment h5;
    private WebView web;

    @Before
    public void openTheWebTab() {
        AppContext.skey = "k1";
        AppContext.isValetOrder = false;
        // Resets the static cart data in CartShowHelper, so page data from one test does not reach
        // the next.
        CartShowHelper.setJsData(null);
        CartShowHelper.getCartData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("isMoreSupplier", "T");
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        showTab(1);
        // The fragment list has no fixed order here, so the loop keeps whichever H5HomeFragment it
        // meets last.
        for (Object page : activity.getSupportFragmentManager().getFragments()) {
            h5 = page instanceof H5HomeFragment ? (H5HomeFragment) page : h5;
        }
        web = (WebView) h5.getWebView().getView();
    }

    private void showTab(int index) {
        activity.tabBarLayout.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the page's window.android.sendData(text) does. */
    private void pageSends(String data) throws Exception {
        // Fetches the object registered under "android" and calls its sendData by reflection, as
        // the page's script would. setAccessible allows a bridge class that is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method method = bridge.getClass().getMethod("sendData", String.class);
        method.setAccessible(true);
        method.invoke(bridge, data);
    }

    @Test
    public void loadsTheMobileIndexWithTheSessionAndScreenValues() {
        String url = shadowOf(web).getLastLoadedUrl();
        String start = C.H5Url + "/mobile-index/?skey=k1&isMoreSupplier=T&platform=android&statusHeight="
                + AppContext.getStatusBarHeight(activity) + "&is_valet_order=F&timestamp=";
        assertTrue(url, url.startsWith(start));
        // The timestamp sits between the fixed prefix and "&guest=". It is parsed as seconds and
        // must be within 60 of the current time.
        long seconds = Long.parseLong(url.substring(start.length(), url.indexOf("&guest=")));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 60);
        assertTrue(url.endsWith("&guest=F"));
    }

    @Test
    public void aLoadErrorShowsTheFailedLayoutAndATapReloadsAndHidesIt() {
        ShadowWebView shadow = shadowOf(web);
        // Reports a load error with code -2 for the last URL, as a failed host lookup would, which
        // must bring up failed_layout.
        shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, h5.failed_layout.getVisibility());

        h5.failed_layout.performClick();
        assertEquals(View.GONE, h5.failed_layout.getVisibility());
        // Tapping the failure layout hides it and calls reload exactly once.
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void cartDataThePageSendsIsSyncedWhenTheTabShowsAgain() throws Exception {
        pageSends("{\"count\":2}");
        showTab(0);
        showTab(1);
        // Data from the page is pushed back only when the tab becomes visible again, wrapped as
        // syncCart(...).
        assertEquals("syncCart({\"count\":2})", shadowOf(web).getLastEvaluatedJavascript());

        // An empty string from the page is played back as an empty object, {}.
        pageSends("");
        showTab(0);
        showTab(1);
        assertEquals("syncCart({})", shadowOf(web).getLastEvaluatedJavascript());

        // Unchanged cart: nothing more is sent.
        h5.getWebView().evaluateJavascript("mark()", null);
        showTab(0);
        showTab(1);
        assertEquals("mark()", shadowOf(web).getLastEvaluatedJavascript());
    }
}
