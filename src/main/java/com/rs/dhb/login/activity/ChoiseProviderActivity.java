/*
 * onCreate sets up an empty list and then requests the supplier list under code 2040, sending the
 * session key as JSON text in val. HttpRequester closes the loading dialog when either reply
 * arrives. On success, networkSuccess appends each supplier's company_name as a row. On failure,
 * the server's message or the I/O error text is shown as a toast. Tapping any row opens
 * HomeActivity.
 */
package com.rs.dhb.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.ipc.R;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The suppliers of an account that orders from several; a pick opens the home screen.
 */
public class ChoiseProviderActivity extends DHBActivity implements NetworkCallback {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choise_provider);
        ListView listView = findViewById(R.id.provider_lv);
        // The adapter starts empty, and rows appear only after the 2040 reply arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, HomeActivity.class);
            // HomeActivity receives isMoreSupplier as the string "T" rather than a boolean.
            intent.putExtra("isMoreSupplier", "T");
            AppContext.startActivity(intent, this);
        });

        Map<String, String> params = new HashMap<>();
        params.put("skey", AppContext.skey);
        Map<String, String> paramVal = new HashMap<>();
        paramVal.put("c", "Supplier");
        paramVal.put("a", "getSupplierList");
        // postData takes a String map, so val is serialized here. A String value is sent as it is,
        // while a Map value would be serialized by HttpRequester.
        paramVal.put("val", JsonUtils.toJson(params));
        LoadingDialog.show(this, getString(R.string.jiazaizhong_kh6));
        // postData casts this activity to NetworkCallback, so both replies land in the two methods
        // below.
        HttpRequester.postData(this, C.BaseUrl, 2040, paramVal);
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        try {
            // obj is the raw reply body. A missing data or list key throws, which is caught below,
            // and the list stays as it was.
            JSONArray list = new JSONObject(obj.toString()).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                // Only the company name is kept per row. If an entry lacks company_name, the loop
                // stops there and keeps the rows already added.
                adapter.add(list.getJSONObject(i).getString("company_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {
        ToastUtils.show(this, String.valueOf(obj));
    }
}
