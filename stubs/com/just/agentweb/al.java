/*
 * Stand-in for the AgentWeb library (com.just.agentweb, not served here): the default web view client,
 * used when the screen gives none. It keeps links in the web view and shows the error page when the main
 * page fails to load.
 */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class al extends WebViewClient {

    AgentWeb agentWeb;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        agentWeb.hideError();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            agentWeb.showError();
        }
    }
}
