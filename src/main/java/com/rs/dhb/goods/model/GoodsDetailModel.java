/*
 * Builds one goods-detail request for the price id and posts it to the base URL. The session key,
 * bill type and price id go under val, beside the Goods controller and its goodsDetail action.
 */
package com.rs.dhb.goods.model;

import android.app.Activity;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.net.http.HttpRequester;
import com.rsung.dhbplugin.network.NetworkCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for one goods' details by its price id; the reply comes back as action 405.
 */
public class GoodsDetailModel {

    /**
     * No state is kept between calls. Each call posts one request, and only the given callback
     * sees the reply.
     */
    public void loadDetailData(Activity activity, String billType, String priceId, NetworkCallback callback) {
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppContext.skey);
        val.put("bill_type", billType);
        val.put("price_id", priceId);
        Map<String, Object> params = new HashMap<>();
        params.put("c", "Goods");
        params.put("a", "goodsDetail");
        params.put("val", val);
        HttpRequester.postWithCallback(activity, callback, C.BaseUrl, 405, params);
    }
}
