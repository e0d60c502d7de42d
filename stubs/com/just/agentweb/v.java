/*
 * Stand-in for the AgentWeb library (com.just.agentweb, not served here): the web view settings applied
 * before the page loads.
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface v {
    void a(WebView webView);
}
