/*
 * Opens the web screen on a pay page, takes the JsBridge registered on its web view under the name
 * android, and calls its methods as a page script would. The test object itself subscribes to the
 * default EventBus to record the trans id of each AliPayYZKEvent.
 */
package com.rs.dhb.base.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rs.dhb.base.activity.CommonWebActivity;
import com.rs.dhb.pay.model.AliPayYZKEvent;
import com.rs.ipc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Page scripts call the bridge the screen put on its web view as window.android. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private final List<String> paid = new ArrayList<>();
    private CommonWebActivity activity;
    private JsBridge page;

    /**
     * Under EventBus's default thread mode, the event is delivered on the posting thread, so paid
     * is filled before the bridge call returns.
     */
    @Subscribe
    public void onPaid(AliPayYZKEvent event) {
        paid.add(event.getTransId());
    }

    @Before
    public void openPayPage() {
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", "http://127.0.0.1/pay/index.html").putExtra("title", "在线支付");
        activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        // Gets whatever the screen registered with addJavascriptInterface; the cast fails if that
        // object is not a JsBridge.
        page = (JsBridge) shadowOf((WebView)
                ((ViewGroup) activity.findViewById(R.id.base_web_container)).getChildAt(0)).getJavascriptInterface("android");
    }

    @After
    public void stopListening() {
        // Unregistering after each test stops earlier test instances from collecting later tests'
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void goBackClosesTheScreen() {
        page.goBack();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPayResultIsPostedAndClosesTheScreen() {
        // A JSON object with trans_id must post exactly one event carrying that id and finish the
        // activity.
        page.toPayResult("{\"trans_id\":\"T1\"}");

        assertEquals(1, paid.size());
        assertEquals("T1", paid.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aResultWithoutIdDoesNothingAndTextThatIsNotJsonShowsAnError() {
        // Valid JSON without trans_id must be ignored quietly: no event, no finish and no toast.
        page.toPayResult("{\"status\":\"ok\"}");

        assertTrue(paid.isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Text that is not JSON at all must show the error toast instead.
        page.toPayResult("支付完成");

        assertTrue(paid.isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }
}
