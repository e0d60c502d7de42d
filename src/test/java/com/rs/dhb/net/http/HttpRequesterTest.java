/*
 * Checks how HttpRequester.postWithCallback reports replies from the per-test local server. Each
 * request posts a controller and action with a val map holding skey, tagged with action code 7.
 * The shared callback appends success or failure, the code and the reply object to one buffer. A
 * loading dialog is shown before every request so each test can check that handling the reply
 * closes it.
 */
package com.rs.dhb.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.rs.dhb.config.C;
import com.rs.dhb.testing.ApiServerRule;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Holds every callback the tests receive. send waits until it is non-empty, and the second
     * test empties it between requests.
     */
    private final StringBuilder replies = new StringBuilder();
    private final NetworkCallback callback = new NetworkCallback() {
        @Override
        public void networkSuccess(int action, Object obj) {
            replies.append("success ").append(action).append(' ').append(obj);
        }

        @Override
        public void networkFailure(int action, Object obj) {
            replies.append("failure ").append(action).append(' ').append(obj);
        }
    };

    private Dialog send(String url, String controller, String action) {
        // The latest dialog is captured right after show, so it is the one this request is
        // expected to close.
        LoadingDialog.show(RuntimeEnvironment.getApplication(), "");
        Dialog loading = ShadowDialog.getLatestDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", controller);
        params.put("a", action);
        Map<String, String> val = new HashMap<>();
        val.put("skey", "k");
        params.put("val", val);
        // The action code 7 reaches the callback unchanged, as the asserted prefixes show.
        HttpRequester.postWithCallback(RuntimeEnvironment.getApplication(), callback, url, 7, params);
        // waitUntil keeps idling the main looper until some reply has been recorded. It throws
        // after its timeout if none comes.
        ApiServerRule.waitUntil(() -> replies.length() > 0);
        return loading;
    }

    @Test
    public void successEnvelopeReachesNetworkSuccessAndClosesTheDialog() {
        Dialog loading = send(C.BaseUrl, "Common", "getCityData");
        // On success the callback gets the whole reply text, so the prefix is stripped and the
        // envelope's code and data are parsed.
        assertTrue(replies.toString(), replies.toString().startsWith("success 7 "));
        String body = replies.substring("success 7 ".length());
        assertEquals("200", JSON.parseObject(body).getString("code"));
        assertEquals("3", JSON.parseObject(body).getJSONObject("data").getString("city_version"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void failureEnvelopeAndUnreachableServerReachNetworkFailure() {
        Dialog loading = send(C.BaseUrl, "Common", "noSuchAction");
        // An error envelope reaches networkFailure with only its message.
        assertEquals("failure 7 unknown action", replies.toString());
        assertFalse(loading.isShowing());

        replies.setLength(0);
        // With the server stopped, the next request cannot connect. That also ends in
        // networkFailure and closes the dialog.
        api.server.stop();
        loading = send(C.BaseUrl, "Common", "getCityData");
        assertTrue(replies.toString(), replies.toString().startsWith("failure 7 "));
        assertFalse(loading.isShowing());
    }
}
