package com.rs.dhb.goods.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rs.dhb.base.adapter.GoodsListSmImgAdapter;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.base.callback.CallBack;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.CartRequest;
import com.rs.dhb.goods.model.EventAddCartNew;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.net.http.HttpRequester;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/** Adding goods to the cart, and showing the cart's numbers in goods lists. */
public class GoodsUtils {

    /**
     * Action code of cart adds; done receives it as its first argument, so a shared CallBack can
     * tell adds apart.
     */
    public static final int ADD_CART = 200;

    /** Each goods' number in the cart, as the server answered the last add of it. */
    private static final Map<String, String> CART_NUMBERS = new HashMap<>();

    /**
     * Adds the line through the server; on success keeps the goods' new cart number, posts
     * EventAddCartNew and reports ADD_CART with the request to done. A failure shows its message.
     */
    public static void addToCart(final Context context, final CartRequest request, final CallBack done) {
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        innerMap.put("goods_id", request.goods_id);
        innerMap.put("price_id", request.price_id);
        innerMap.put("number", request.number);
        innerMap.put("units", request.units);
        Map<String, Object> outMap = new HashMap<>();
        outMap.put("c", "ShoppingCart");
        outMap.put("a", "cartAdd");
        outMap.put("val", JsonUtils.toJson(innerMap));
        HttpRequester.postWithCallback(context, new NetworkCallback() {
            @Override
            public void networkSuccess(int action, Object obj) {
                JSONObject data = JSON.parseObject(obj.toString()).getJSONObject("data");
                // Keyed by goods id, so a later add of the same goods replaces its number instead
                // of adding to it. The map is static, shared by every list for the life of the
                // process.
                CART_NUMBERS.put(request.goods_id, data.getString("number"));
                // Listeners hear of the add before done runs.
                EventBus.getDefault().post(new EventAddCartNew());
                // done gets the request it was given, not the server's reply.
                done.callBack(ADD_CART, request);
            }

            @Override
            public void networkFailure(int action, Object obj) {
                // A failure only shows the message: done is not called, and neither the map nor
                // the event bus changes.
                ToastUtils.show(context, String.valueOf(obj));
            }
        }, C.BaseUrl, ADD_CART, outMap);
    }

    /** Shows the cart numbers of the last adds in the adapter's rows; a list not shown is skipped. */
    public static void refreshGoodsList(GoodsListSmImgAdapter adapter) {
        if (adapter == null) {
            return;
        }
        for (GoodsItem item : adapter.getItems()) {
            // Goods never added here keep the cart_number their list was loaded with.
            if (CART_NUMBERS.containsKey(item.goods_id)) {
                item.cart_number = CART_NUMBERS.get(item.goods_id);
            }
        }
        // Called even when no row changed, so every row redraws.
        adapter.notifyDataSetChanged();
    }
}
