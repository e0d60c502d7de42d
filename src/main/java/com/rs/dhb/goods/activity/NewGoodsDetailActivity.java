/*
 * Opens with any picture left in AppContext.drawingCache and with the out-of-stock mark, then
 * posts a goodsDetail request carrying the session key and the goods id. networkSuccess fills in
 * the name and price from the reply's data member, and a failure shows the reply as a toast.
 */
package com.rs.dhb.goods.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.ipc.R;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Goods detail: the goods named by the extra "goodsItemId", loaded from the server, with the picture
 * the list showed (AppContext.drawingCache) and "isNoGoods" ("T") marking it out of stock.
 */
public class NewGoodsDetailActivity extends DHBActivity implements NetworkCallback {

    /**
     * Request code for the detail request; neither callback checks it.
     */
    private static final int DETAIL = 405;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods_detail);
        // Without a cached bitmap, the layout's own image stays.
        if (AppContext.drawingCache != null) {
            ((ImageView) findViewById(R.id.goods_detail_img)).setImageBitmap(AppContext.drawingCache);
        }
        // Only the exact extra "T" shows the mark; a missing extra hides it.
        boolean outOfStock = "T".equals(getIntent().getStringExtra("isNoGoods"));
        findViewById(R.id.goods_detail_out_of_stock).setVisibility(outOfStock ? View.VISIBLE : View.GONE);

        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        innerMap.put("goods_id", getIntent().getStringExtra("goodsItemId"));
        Map<String, String> outMap = new HashMap<>();
        outMap.put("c", "Goods");
        outMap.put("a", "goodsDetail");
        outMap.put("val", JsonUtils.toJson(innerMap));
        HttpRequester.postData(this, C.BaseUrl, DETAIL, outMap);
    }

    @Override
    public void networkSuccess(int action, Object obj) {
        // The reply is read in two steps: fastjson takes the data member as text, then JsonUtils
        // maps that text onto GoodsItem. The price uses the same format arguments as the goods
        // list rows.
        GoodsItem goods = JsonUtils.fromJson(JSON.parseObject(obj.toString()).getString("data"), GoodsItem.class);
        ((TextView) findViewById(R.id.goods_detail_name)).setText(goods.goods_name);
        ((TextView) findViewById(R.id.goods_detail_price)).setText(getString(R.string.jiage_scan, goods.whole_price, goods.base_units));
    }

    @Override
    public void networkFailure(int action, Object obj) {
        // String.valueOf turns a null failure object into the text "null".
        ToastUtils.show(this, String.valueOf(obj));
    }
}
