/*
 * Robolectric tests of the web screen, each launched with PAGE as the url extra and a title extra.
 * The page must load into the web view inside base_web_container, and the title must fill the
 * header or, when empty, hide it. The header back button must close the screen, and so must the
 * back key, but only after it has stepped back through the web view's history.
 */
package com.rs.dhb.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rs.ipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static final String PAGE = "http://127.0.0.1/pay/index.html";

    static CommonWebActivity start(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", PAGE).putExtra("title", title);
        // setup() drives the activity through create, start and resume, so the web view exists and
        // has been given its URL before any assertion runs.
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    static WebView webView(CommonWebActivity activity) {
        // Relies on the web view being the container's first child.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.base_web_container)).getChildAt(0);
    }

    private static void pressBack(CommonWebActivity activity) {
        // Sends a full press, down then up, as a real back key would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheUrlInTheContainerUnderTheTitle() {
        CommonWebActivity activity = start("在线支付");

        assertEquals(PAGE, shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("在线支付", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_root).getVisibility());
    }

    @Test
    public void anEmptyTitleHidesTheHeader() {
        CommonWebActivity activity = start("");

        assertEquals(View.GONE, activity.findViewById(R.id.header_root).getVisibility());
    }

    @Test
    public void theHeaderBackClosesTheScreen() {
        CommonWebActivity activity = start("在线支付");

        activity.findViewById(R.id.header_back).performClick();
        // ButterKnife's click debouncing is re-enabled by a posted task; let it run for later tests.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBackKeyStepsBackThroughThePagesBeforeClosing() {
        CommonWebActivity activity = start("在线支付");
        WebView webView = webView(activity);
        // With two history entries, the first back press can return to PAGE; the second finds no
        // earlier entry, so the screen closes.
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "?step=2");

        pressBack(activity);

        assertEquals(PAGE, webView.getUrl());
        assertFalse(activity.isFinishing());

        pressBack(activity);

        assertTrue(activity.isFinishing());
    }
}
