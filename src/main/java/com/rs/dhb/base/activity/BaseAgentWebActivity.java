/*
 * Base activity that builds an AgentWeb web view as soon as a subclass sets its content view, then
 * forwards key presses and the pause, resume and destroy callbacks to it. Subclasses must supply
 * the container and the URL. The other create and get methods are hooks with null or default
 * returns, and the builder chain in setupAgentWeb reads them. The agentWeb field stays null until
 * a setContentView overload runs, so the key and lifecycle overrides check it before use. Error
 * and empty page layouts come from one lazily created ErrorPageConfig, which a subclass can change
 * through its setters.
 */
package com.rs.dhb.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.al;
import com.just.agentweb.am;
import com.just.agentweb.an;
import com.just.agentweb.f;
import com.just.agentweb.g;
import com.just.agentweb.v;
import com.orhanobut.logger.d;
import com.rs.ipc.R;

/**
 * 基于 AgentWeb 的 WebView 页面基类
 */
public abstract class BaseAgentWebActivity extends DHBActivity {

    /**
     * Set by setupAgentWeb. It is null before any setContentView call and is replaced with a new
     * instance each time either overload runs.
     */
    protected AgentWeb agentWeb;
    private g agentWebSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The web view is built here rather than in onCreate because getWebContainer needs the
        // layout's views to exist. Any ErrorPageConfig change must be made before this call to
        // take effect.
        setupAgentWeb();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupAgentWeb();
    }

    /**
     * Assembles the web view from the overridable hooks, and hooks that return null leave the
     * library's defaults. The layout params fill the container in both directions. The
     * error page config is read first so its layouts are passed to the builder, and the chain ends
     * by loading getUrl.
     */
    protected void setupAgentWeb() {
        ErrorPageConfig config = getErrorPageConfig();
        this.agentWeb = AgentWeb.a(this)
                .a(getWebContainer(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .a(getProgressColor(), getLayerCount())
                .a(createWebChromeClient())
                .a(createWebViewClient())
                .a(createWebView())
                .a(createWebClientHook())
                .a(createWebChromeHook())
                .a(createAgentWebSettings())
                .c()
                .a(getOpenOtherPageWays())
                .a(createWebViewAdapter())
                .a(createWebChromeAdapter())
                .a(getWebViewConfig())
                .a(config.errorPageLayout, config.emptyPageLayout)
                .a(AgentWeb.SecurityType.STRICT_CHECK)
                .b()
                .a()
                .a(d.a(getUrl()));
    }

    @NonNull
    protected ErrorPageConfig getErrorPageConfig() {
        if (errorPageConfig == null) {
            errorPageConfig = new ErrorPageConfig();
        }
        return errorPageConfig;
    }

    /**
     * Must return a view from the content layout, because it is looked up while setContentView is
     * still running.
     */
    @NonNull
    protected abstract ViewGroup getWebContainer();

    @Nullable
    protected abstract String getUrl();

    @Nullable
    protected WebViewClient createWebViewClient() {
        return null;
    }

    @Nullable
    protected WebChromeClient createWebChromeClient() {
        return null;
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherPageWays() {
        return null;
    }

    @Nullable
    public g createAgentWebSettings() {
        return null;
    }

    @Nullable
    public v getWebViewConfig() {
        // Unlike most hooks here, this returns f.a() rather than null.
        return f.a();
    }

    @Nullable
    protected WebView createWebView() {
        return null;
    }

    @Nullable
    protected an createWebClientHook() {
        return null;
    }

    @Nullable
    protected com.just.agentweb.aa createWebChromeHook() {
        return null;
    }

    @ColorInt
    protected int getProgressColor() {
        // The default is red; subclasses may return any ARGB color int.
        return Color.parseColor("#ff0000");
    }

    protected int getLayerCount() {
        return 3;
    }

    protected AgentWeb getAgentWeb() {
        return this.agentWeb;
    }

    @Nullable
    protected DownloadListener createDownloadListener() {
        return null;
    }

    @NonNull
    protected al createWebViewAdapter() {
        // These return empty anonymous subclasses, so the builder is never handed null for either
        // adapter.
        return new al() {
        };
    }

    @NonNull
    protected am createWebChromeAdapter() {
        return new am() {
        };
    }

    private ErrorPageConfig errorPageConfig;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // && binds tighter than ||. The agentWeb gets the key first when it exists, and the
        // activity's own handling runs only if agentWeb is null or returns false.
        return this.agentWeb != null && this.agentWeb.a(keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // agentWeb is still null if no content view was set, so each lifecycle forward is guarded.
        if (this.agentWeb != null) {
            this.agentWeb.b().b();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (this.agentWeb != null) {
            this.agentWeb.b().a();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (this.agentWeb != null) {
            this.agentWeb.b().c();
        }
        super.onDestroy();
    }

    protected void onPageFinished(WebView mWebView, String title) {
    }


    /**
     * Holds layout resource ids for the builder. The error layout defaults to agentweb_error_page,
     * and the empty layout stays 0 until setEmptyPageLayout is called.
     */
    protected static class ErrorPageConfig {
        private int errorPageLayout = R.layout.agentweb_error_page;
        private int emptyPageLayout;

        public void setErrorPageLayout(int errorPageLayout) {
            this.errorPageLayout = errorPageLayout;
        }

        public void setEmptyPageLayout(int emptyPageLayout) {
            this.emptyPageLayout = emptyPageLayout;
        }
    }
}
