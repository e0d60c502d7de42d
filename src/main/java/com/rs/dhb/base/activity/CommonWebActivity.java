package com.rs.dhb.base.activity;

import android.os.Bundle;

import com.rs.dhb.base.callback.JsBridge;

/**
 * Shows the web page named by the Intent's "url" extra, under the "title" extra. Page scripts reach
 * JsBridge as window.android.
 */
public class CommonWebActivity extends BaseWebActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agentWeb.getWebView().addJavascriptInterface(new JsBridge(agentWeb, this), "android");
    }

    @Override
    protected String getUrl() {
        // Null when the Intent carries no "url" extra.
        return getIntent().getStringExtra(URL);
    }

    @Override
    protected String getPageTitle() {
        // Null when the Intent carries no "title" extra.
        return getIntent().getStringExtra(TITLE);
    }
}
