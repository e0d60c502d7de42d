/*
 * Every public request method starts from val(), which holds only the session key, adds its own
 * fields and calls send with a controller, an action and a request code. send wraps these as the
 * form fields c, a and val and posts them to C.BaseUrl through HttpRequester.post. Passing the
 * fragment means a reply that arrives after the fragment is detached is dropped. No state changes
 * after construction, so the methods can be called in any order. Requests run concurrently, so
 * replies may arrive in a different order than they were sent.
 */
package com.rs.dhb.home.model;

import android.support.v4.app.Fragment;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.net.http.HttpRequester;
import com.rsung.dhbplugin.network.NetworkCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the home page's requests; each reply reaches the callback under the action code HomePresenter
 * expects for it.
 */
public class HomeModel {

    private Fragment fragment;
    private NetworkCallback callback;

    public HomeModel(Fragment fragment, NetworkCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void logout() {
        send("Home", "logout", 902, val());
    }

    public void loadHomeTopData() {
        send("Home", "top", 2021, val());
    }

    public void loadMultiOptions(String goodsId) {
        Map<String, String> val = val();
        val.put("goods_id", goodsId);
        send("Goods", "goodsOptions", 404, val);
    }

    public void loadVersion() {
        Map<String, String> val = val();
        // The installed version goes to the server so its reply can say whether this build is
        // behind.
        val.put("version", AppContext.getAppVersion());
        send("Home", "version", 608, val);
    }

    public void loadSystemSet() {
        send("Home", "appConfig", 100, val());
    }

    public void openPush() {
        send("Home", "openPush", 407, val());
    }

    public void loadHomeMidData() {
        send("Home", "mid", 2020, val());
    }

    /** goodsIds, when given, limits the page to those goods. */
    public void loadHomeBottomData(String goodsIds, int page) {
        Map<String, String> val = val();
        val.put("goods_ids", goodsIds);
        // val is a String map, so the page number is sent as its decimal text, for example 2
        // becomes "2".
        val.put("page", String.valueOf(page));
        send("Home", "bottom", 2022, val);
    }

    public void loadPromotion(String goodsIds) {
        Map<String, String> val = val();
        val.put("goods_ids", goodsIds);
        send("Promotion", "goodsPromotion", 466, val);
    }

    public void loadDiscounts() {
        send("Home", "discounts", 2010, val());
    }

    /**
     * A fresh map per request, so fields added by one method never leak into another request.
     */
    private Map<String, String> val() {
        Map<String, String> val = new HashMap<>();
        // skey is read when the request is built, so a key changed later, for example by
        // RequestHelper.prepare, affects only requests sent after that change.
        val.put("skey", AppContext.skey);
        return val;
    }

    private void send(String controller, String action, int code, Map<String, String> val) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", controller);
        params.put("a", action);
        // val stays a Map here, and HttpRequester turns it into JSON text when it builds the form.
        params.put("val", val);
        HttpRequester.post(fragment, callback, C.BaseUrl, code, params);
    }
}
