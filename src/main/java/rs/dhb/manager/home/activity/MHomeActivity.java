/*
 * Lists the clients of the manager whose key arrives in the p_mskey extra. onCreate sets up an
 * empty list, shows the loading dialog and posts a ClientManager.getClientList request with
 * request code 506. networkSuccess appends each client's name to the adapter and its id to
 * clientIds. Tapping a row opens the address list for the id stored at that position.
 */
package rs.dhb.manager.home.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rs.dhb.config.C;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.ipc.R;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.base.MBaseActivity;
import rs.dhb.manager.common.addr.CommonAddrListActivity;

/**
 * The manager's home: the clients of the signed-in manager (p_mskey); a client opens its addresses.
 */
public class MHomeActivity extends MBaseActivity implements NetworkCallback {

    /**
     * Kept parallel to the adapter's names: index i in both is the same client, which the click
     * handler relies on.
     */
    private final List<String> clientIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_m_home);
        showTitleRes(R.string.m_home_title);
        ListView listView = findViewById(R.id.m_home_client_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                CommonAddrListActivity.start(this, clientIds.get(position)));

        Map<String, String> params = new HashMap<>();
        params.put("skey", getIntent().getStringExtra("p_mskey"));
        Map<String, String> paramVal = new HashMap<>();
        paramVal.put("c", "ClientManager");
        paramVal.put("a", "getClientList");
        // The server takes its parameters as one JSON string in val, next to the controller c and
        // the action a.
        paramVal.put("val", JsonUtils.toJson(params));
        LoadingDialog.show(this, getString(R.string.jiazaizhong_kh6));
        HttpRequester.postData(this, C.BaseUrl, 506, paramVal);
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        try {
            JSONArray list = new JSONObject(obj.toString()).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                clientIds.add(list.getJSONObject(i).getString("client_id"));
                adapter.add(list.getJSONObject(i).getString("client_name"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and the list keeps whatever rows were added before
            // the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {
        // String.valueOf turns a null failure object into the text "null" rather than throwing.
        ToastUtils.show(this, String.valueOf(obj));
    }
}
