/*
 * All six public entry points call send. Only post passes a fragment, so replies to every other
 * entry point are always delivered. The Context entry points cast the context to NetworkCallback.
 * getData passes no params, which makes exchange issue a GET. Requests run on a shared cached
 * pool, so several can be in flight at once and their replies can come back in any order.
 */
package com.rs.dhb.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one request layer. POSTs the form fields c, a and val (a Map value is sent as JSON text) off the
 * main thread and answers on the main thread: networkSuccess(code, body) when the reply's envelope
 * has code "200", networkFailure(code, message) otherwise or on an I/O error. Either reply closes the
 * shared loading dialog; a reply to a fragment that is no longer added (its screen was re-created) is
 * dropped.
 */
public class HttpRequester {

    public static final String SUCCESS = "200";

    /**
     * A cached pool reuses idle threads and starts a new one when all are busy, with no upper
     * limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** The reply goes to the context, which is the screen's NetworkCallback. */
    public static void postData(Context context, String url, int code, Map<String, String> params) {
        // If the context does not implement NetworkCallback, the cast throws on the caller's
        // thread before anything is sent.
        send(null, (NetworkCallback) context, url, code, params);
    }

    public static void getData(Context context, String url, int code) {
        // null params is what makes exchange send a GET instead of a POST.
        send(null, (NetworkCallback) context, url, code, null);
    }

    public static void postWithCallback(Context context, NetworkCallback callback, String url, int code,
                                        Map<String, Object> params) {
        // The reply goes to callback, not to the context.
        send(null, callback, url, code, params);
    }

    public static void postDeleteWithCallback(Context context, NetworkCallback callback, String url, int code,
                                              Map<String, Object> params) {
        send(null, callback, url, code, params);
    }

    /**
     * Despite the parameter name, any NetworkCallback can be passed here.
     */
    public static void request(NetworkCallback activity, String url, int code, Map<String, String> params) {
        send(null, activity, url, code, params);
    }

    public static void post(Fragment fragment, NetworkCallback callback, String url, int code,
                            Map<String, ?> params) {
        send(fragment, callback, url, code, params);
    }

    private static void send(final Fragment fragment, final NetworkCallback callback, final String url,
                             final int code, final Map<String, ?> params) {
        // Bound to the main looper, so replies reach the main thread whatever thread send is
        // called from.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null if exchange throws, so a failure delivers no body.
                String body = null;
                String error;
                try {
                    body = exchange(url, params);
                    // Any exception, including a body that is not a JSON object, falls to the
                    // catch below as a failure.
                    JSONObject envelope = JSON.parseObject(body);
                    error = SUCCESS.equals(envelope.getString("code")) ? null : envelope.getString("message");
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null". This
                    // keeps failure non-null, so the reply still takes the failure branch.
                    error = String.valueOf(e.getMessage());
                }
                // These copies exist because the inner Runnable needs effectively final values,
                // and error is assigned in two branches.
                final String reply = body;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the fragment check, so a reply that gets
                        // dropped still closes it.
                        LoadingDialog.dismiss();
                        // A null fragment means the request was not tied to a fragment, and its
                        // reply is always delivered.
                        if (fragment != null && !fragment.isAdded()) {
                            return;
                        }
                        if (failure == null) {
                            // The callback receives the whole raw body, including the envelope,
                            // and callers parse it again to reach data.
                            callback.networkSuccess(code, reply);
                        } else {
                            callback.networkFailure(code, failure);
                        }
                    }
                });
            }
        });
    }

    /** A GET when params is null, else a form POST. */
    private static String exchange(String url, Map<String, ?> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds: 10 s to connect and 20 s between reads.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        if (params != null) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, ?> field : params.entrySet()) {
                Object value = field.getValue();
                // A Map becomes JSON text, and anything else becomes String.valueOf, so a null
                // becomes "null". Callers that pre-serialize val and callers that pass a Map
                // therefore both send val as JSON text.
                String text = value instanceof Map ? JSON.toJSONString(value) : String.valueOf(value);
                // An ampersand goes only between fields, so c=Home and a=top join as
                // "c=Home&a=top". The order follows the map's iteration, not insertion order.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(text, "UTF-8"));
            }
            // Output and the POST method are set before getOutputStream. Without params, the
            // connection stays a GET.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream finishes the body before the response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and waits for the reply. Statuses of 400 and above
        // read the error stream, so a server error body still reaches the envelope check.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The body is read in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on any exception, after the body has been read.
            connection.disconnect();
        }
    }
}
