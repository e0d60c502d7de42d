/*
 * Posts the Promotion controller's goodsPromotion action for a set of goods. Parsing the reply is
 * left to the caller's callback.
 */
package com.rs.dhb.goods.model;

import android.app.Activity;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.net.http.HttpRequester;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;

import java.util.HashMap;
import java.util.Map;

/** Requests of goods lists. */
public class GoodsListModel {

    /** The promotions of the comma-separated goods ids; the reply comes back as 466. */
    public void loadPromotion(Activity activity, String goodsIds, NetworkCallback callback) {
        // The session key and ids form the inner map, which travels as one JSON string under val.
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        // The ids pass through exactly as given, such as "12,15"; nothing here splits or checks
        // them.
        innerMap.put("goods_ids", goodsIds);
        Map<String, Object> outMap = new HashMap<>();
        outMap.put("c", "Promotion");
        outMap.put("a", "goodsPromotion");
        outMap.put("val", JsonUtils.toJson(innerMap));
        HttpRequester.postWithCallback(activity, callback, C.BaseUrl, 466, outMap);
    }
}
