package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A page of web content: once the subclass's view exists, initView sets up its web view and loads
 * getUrl(). The page hands data to the app through window.android.sendData(text); callJs runs one of
 * the page's functions.
 */
public abstract class CacheWebViewFragment extends Fragment {

    public abstract WebView getWebView();

    public abstract String getUrl();

    /** Path of a script for the given app ids. */
    public abstract String getJsPath(String appId, String thirdPartAppId);

    /** The page finished loading. */
    public abstract void onWebViewReady();

    public abstract void showLoadFailed();

    public abstract void onJsDataReceived(String data);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view inflated without a parent came with no layout params, so its container gave it
        // wrap_content ones; the page fills its container instead.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // initView runs here rather than in onCreateView, because getWebView needs the subclass's
        // view to exist first.
        initView();
    }

    public void initView() {
        WebView webView = getWebView();
        // Both the page's scripts and the window.android bridge below need JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on each page finish, so it can run more than once for one fragment.
                onWebViewReady();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showLoadFailed();
            }
        });
        // Only methods marked @JavascriptInterface on this object can be reached from the page.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void sendData(String data) {
                onJsDataReceived(data);
            }
        }, "android");
        webView.loadUrl(getUrl());
    }

    /** Runs the page's function fn with data (JSON text) as its argument. */
    public void callJs(String fn, String data) {
        // data goes in unquoted, so it must be valid JavaScript such as JSON text. For example, fn
        // "show" with data {"a":1} runs show({"a":1}). The result is dropped.
        getWebView().evaluateJavascript(fn + "(" + data + ")", null);
    }
}
