/*
 * Stand-in for the AgentWeb library (com.just.agentweb, not served here): the default web view settings,
 * with JavaScript and DOM storage on, so that pages run their scripts and reach the app's bridge.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class f implements v {

    public static v a() {
        return new f();
    }

    @Override
    public void a(WebView webView) {
        // Only JavaScript and DOM storage are switched on here, whereas AgentWeb's default
        // settings also set the cache mode, zoom and file access.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
