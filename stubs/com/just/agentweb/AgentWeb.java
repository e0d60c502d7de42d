/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which is not served here; the app calls it under
 * obfuscated names. It builds a real android.webkit.WebView into the given container, sets its clients and
 * settings, loads the URL, shows the error page when the main page fails, steps back through the page history
 * on the back key and forwards pause, resume and destroy to the web view.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;
    private final ViewGroup container;
    private final int errorLayout;
    private final v config;
    private final LifeCycle lifeCycle = new LifeCycle();
    /** The error page while it is shown in place of the web view. */
    private View errorPage;

    private AgentWeb(Builder builder, CommonBuilder common) {
        webView = builder.webView != null ? builder.webView : new WebView(builder.activity);
        container = builder.container;
        errorLayout = common.errorLayout;
        config = common.config;
        container.addView(webView, builder.params);
        if (builder.client != null) {
            webView.setWebViewClient(builder.client);
        } else if (common.webViewAdapter != null) {
            common.webViewAdapter.agentWeb = this;
            webView.setWebViewClient(common.webViewAdapter);
        }
        webView.setWebChromeClient(builder.chromeClient != null ? builder.chromeClient : common.chromeAdapter);
    }

    public static Builder a(Activity activity) {
        return new Builder(activity);
    }

    /** Applies the web view settings. */
    public AgentWeb a() {
        if (config != null) {
            config.a(webView);
        }
        return this;
    }

    public AgentWeb a(String url) {
        webView.loadUrl(url);
        return this;
    }

    /** The back key steps back through the page history; true when it did. */
    public boolean a(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public LifeCycle b() {
        return lifeCycle;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Shows the error page in place of the web view; a click on it loads the page again. */
    void showError() {
        if (errorLayout != 0 && errorPage == null) {
            errorPage = LayoutInflater.from(container.getContext()).inflate(errorLayout, container, false);
            errorPage.setOnClickListener(view -> webView.reload());
            container.addView(errorPage);
            webView.setVisibility(View.GONE);
        }
    }

    void hideError() {
        container.removeView(errorPage);
        errorPage = null;
        webView.setVisibility(View.VISIBLE);
    }

    public class LifeCycle {
        public void a() {
            webView.onResume();
        }

        public void b() {
            webView.onPause();
        }

        public void c() {
            container.removeView(webView);
            webView.destroy();
        }
    }

    /**
     * First part of the set-up: container, clients and web view. The progress colour and height, the hooks
     * (an, aa) and g are taken but not used: this stand-in draws no progress bar and the app passes no hooks.
     */
    public static class Builder {
        private final Activity activity;
        private ViewGroup container;
        private ViewGroup.LayoutParams params;
        private WebChromeClient chromeClient;
        private WebViewClient client;
        private WebView webView;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder a(ViewGroup container, ViewGroup.LayoutParams params) {
            this.container = container;
            this.params = params;
            return this;
        }

        public Builder a(int color, int height) {
            return this;
        }

        public Builder a(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder a(WebViewClient client) {
            this.client = client;
            return this;
        }

        public Builder a(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder a(an hook) {
            return this;
        }

        public Builder a(aa hook) {
            return this;
        }

        public Builder a(g settings) {
            return this;
        }

        public CommonBuilder c() {
            return new CommonBuilder(this);
        }
    }

    /**
     * Second part: the default clients (used when the screen gives none), the settings and the error page.
     * Other pages always open in the web view itself, and no empty page or security check is served, so
     * those arguments are not used.
     */
    public static class CommonBuilder {
        private final Builder builder;
        private al webViewAdapter;
        private am chromeAdapter;
        private v config;
        private int errorLayout;

        private CommonBuilder(Builder builder) {
            this.builder = builder;
        }

        public CommonBuilder a(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public CommonBuilder a(al webViewAdapter) {
            this.webViewAdapter = webViewAdapter;
            return this;
        }

        public CommonBuilder a(am chromeAdapter) {
            this.chromeAdapter = chromeAdapter;
            return this;
        }

        public CommonBuilder a(v config) {
            this.config = config;
            return this;
        }

        public CommonBuilder a(int errorLayout, int emptyLayout) {
            this.errorLayout = errorLayout;
            return this;
        }

        public CommonBuilder a(SecurityType type) {
            return this;
        }

        /** Builds the web view into the container. */
        public AgentWeb b() {
            return new AgentWeb(builder, this);
        }
    }
}
