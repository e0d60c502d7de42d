/*
 * Home page fragment that shows a remote H5 page in a Tencent X5 WebView by overriding
 * CacheWebViewFragment hooks for the URL, the web view, load failure and data from the page. The
 * supplier flag given to newInstance travels through the arguments bundle into onCreateView and
 * then into the page URL. Cart data flows both ways through CartShowHelper. Data from the page is
 * stored when it arrives, and changed cart data is pushed back to the page when the fragment is
 * shown again.
 */
package com.rs.dhb.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.d;
import com.rs.ipc.R;
import com.rs.dhb.base.activity.CacheWebViewFragment;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.config.ConfigHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.util.StringUtils;
import com.tencent.smtt.sdk.WebView;

import data.dhb.CartShowHelper;

/**
 * 首页
 */
public class H5HomeFragment extends CacheWebViewFragment {

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.failed_layout)
    RelativeLayout failed_layout;

    /**
     * Stays "F" unless onCreateView finds a non-empty "data" argument.
     */
    private String isMoreSupplier = "F";

    public static H5HomeFragment newInstance(String isMoreSupplier) {
        H5HomeFragment h5HomeFragment = new H5HomeFragment();

        Bundle bundle = new Bundle();
        // Stored as the "data" argument that onCreateView reads back.
        bundle.putString("data", isMoreSupplier);
        h5HomeFragment.setArguments(bundle);

        return h5HomeFragment;
    }

    public void reloadWebView() {
        // mWebView is null until ButterKnife binds it in onCreateView, so an early call does
        // nothing.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fgm_h5_home, null);

        ButterKnife.bind(this, v);

        // An empty or missing "data" string keeps the default "F".
        String data = getArguments().getString("data");
        if (!StringUtils.isEmpty(data)) {
            isMoreSupplier = data;
        }

        return v;
    }

    @Override
    public void initView() {
        super.initView();

        // Tapping the failure layout reloads the page and hides the layout; showLoadFailed makes
        // it visible again.
        failed_layout.setOnClickListener(v -> onFailedLayoutClick(v));
    }

    @Override
    public void onWebViewReady() {
    }

    private void onFailedLayoutClick(View v) {
        reloadWebView();
        failed_layout.setVisibility(View.GONE);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public String getJsPath(String appId, String thirdPartAppId) {
        return "js/" + thirdPartAppId;
    }

    @Override
    public String getUrl() {
        // Flags are sent as "T" or "F", so a visitor login gives guest=T. The timestamp is taken
        // fresh on each call.
        String url = C.H5Url + "/mobile-index/?"
                + "skey=" + AppContext.skey
                + "&isMoreSupplier=" + isMoreSupplier
                + "&platform=android"
                + "&statusHeight=" + AppContext.getStatusBarHeight(getContext())
                + "&is_valet_order=" + valetOrderFlag()
                + "&timestamp=" + currentTimestamp()
                + "&guest=" + (ConfigHelper.isVisitor() ? "T" : "F");
        d.a((Object) ("h5_home: " + url));

        return url;
    }

    private String valetOrderFlag() {
        return AppContext.isValetOrder ? "T" : "F";
    }

    private long currentTimestamp() {
        // Whole seconds since the epoch, so 5999 ms becomes 5.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public void showLoadFailed() {
        failed_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJsDataReceived(String dataStr) {
        // Stores the page's raw string in CartShowHelper's static state.
        CartShowHelper.setJsData(dataStr);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // 页面重新显示时同步购物车
            if (CartShowHelper.isCartChanged()) {
                // Sends the cart as JSON to the page's syncCart, or "{}" when there is no cart
                // data.
                callJs("syncCart", CartShowHelper.getCartData() != null ? JsonUtils.toJson(CartShowHelper.getCartData()) : "{}");
            }
        }
    }
}
