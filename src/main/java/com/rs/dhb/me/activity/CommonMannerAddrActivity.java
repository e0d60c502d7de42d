package com.rs.dhb.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rs.dhb.me.bean.MapContentModel;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.dhb.utils.CityDataHelper;
import com.rs.ipc.R;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.base.MBaseActivity;

/**
 * Address picker of the address form: province, city and district from the server's city data, then a
 * detail line. Confirming broadcasts the pick as a MapContentModel and closes. A map with coordinates
 * is a device service not had here, so the longitude and latitude stay empty.
 */
public class CommonMannerAddrActivity extends MBaseActivity implements NetworkCallback {

    /**
     * A receiver must register for this action and read the pick under EXTRA_ITEM.
     */
    public static final String BROADCAST_ACTION = "BROADCAST_ACTION_COMMON_MANNER_ADDR";
    public static final String EXTRA_ITEM = "COMMON_RESULT_KEY_COMMON_MANNGER_ADDR_ITEM";

    private TextView areaTv;
    private EditText detailEt;
    private ArrayAdapter<String> adapter;
    /** The city reply as CityDataHelper keeps it, and its data. */
    private Object cityData;
    private JSONObject cities;
    /** Ids of the areas listed, and of the province, city and district picked so far. */
    private final List<String> ids = new ArrayList<>();
    /**
     * Index 0 is the province, 1 the city, 2 the district; it never holds more than three ids.
     */
    private final List<String> path = new ArrayList<>();

    public static void start(Activity from, String skey, String baseUrl) {
        Intent starter = new Intent(from, CommonMannerAddrActivity.class);
        starter.putExtra("skey", skey);
        starter.putExtra("base_url", baseUrl);
        from.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_common_manner_addr);
        showTitleRes(R.string.manner_addr_title);
        showRightTextRes(R.string.dialog_ok);
        areaTv = findViewById(R.id.id_manner_area_tv);
        detailEt = findViewById(R.id.id_manner_detail_et);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView areaLv = findViewById(R.id.id_manner_area_lv);
        areaLv.setAdapter(adapter);
        areaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ids and the adapter are filled in step, so one position indexes both.
                pick(ids.get(position));
            }
        });

        // Closed by HttpRequester when the reply arrives, on success or failure.
        LoadingDialog.show(this, "");
        Map<String, String> pm = new HashMap<>();
        pm.put("skey", getIntent().getStringExtra("skey"));
        Map<String, String> pms = new HashMap<>();
        pms.put("c", "Common");
        pms.put("a", "getCityData");
        pms.put("val", JsonUtils.toJson(pm));
        // Uses the key and base URL passed to start, not AppContext's, under code 509.
        HttpRequester.request(this, getIntent().getStringExtra("base_url"), 509, pms);
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        // The helper keeps the reply and gives it back; its "data" holds first_city, second_city
        // and third_city.
        cityData = CityDataHelper.cacheCityData(getApplicationContext(), obj);
        cities = JSON.parseObject(cityData.toString()).getJSONObject("data");
        showAreas();
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {
        ToastUtils.show(this, String.valueOf(obj));
    }

    /** Lists the provinces, or the cities or districts under the last area picked. */
    private void showAreas() {
        // first_city is the province list. second_city and third_city map an area id to the list
        // under it: with one id picked, the list is second_city under that id.
        JSONArray areas = path.isEmpty() ? cities.getJSONArray("first_city")
                : cities.getJSONObject(path.size() == 1 ? "second_city" : "third_city")
                .getJSONArray(path.get(path.size() - 1));
        // Both are cleared together to keep their positions aligned.
        ids.clear();
        adapter.clear();
        for (Object area : areas) {
            ids.add(((JSONObject) area).getString("area_id"));
            adapter.add(((JSONObject) area).getString("area_name"));
        }
        areaTv.setText(areaNames());
    }

    /** A province or city opens its next level; a district is the pick (another one replaces it). */
    private void pick(String id) {
        // With a district already picked, a new pick replaces it instead of appending, and the
        // list stays on the districts.
        if (path.size() == 3) {
            path.remove(2);
        }
        path.add(id);
        if (path.size() < 3) {
            showAreas();
        } else {
            // A district needs no new list; only the names line changes.
            areaTv.setText(areaNames());
        }
    }

    /** The names of the picked areas, joined with spaces, e.g. "广东省 深圳市 南山区". */
    private String areaNames() {
        if (path.isEmpty()) {
            return "";
        }
        String id = path.get(path.size() - 1);
        // Each level's part is cut from the last id, two digits per level: from "110105", "11",
        // "01" and "05". A city id must therefore start with its province's digits, and an id
        // shorter than its level needs throws StringIndexOutOfBoundsException.
        Map<String, String> names = CityDataHelper.resolveAreaNames(cityData, id.substring(0, 2),
                path.size() > 1 ? id.substring(2, 4) : null, path.size() > 2 ? id.substring(4, 6) : null);
        StringBuilder text = new StringBuilder();
        // Levels are joined in order; a level with no name is skipped, and no leading space is
        // added.
        for (String level : new String[]{"first", "second", "third"}) {
            if (names.containsKey(level)) {
                text.append(text.length() > 0 ? " " : "").append(names.get(level));
            }
        }
        return text.toString();
    }

    @Override
    protected void onRightClick() {
        // Confirming needs all three levels picked.
        if (path.size() < 3) {
            ToastUtils.show(this, getString(R.string.string_common_addr_list_input));
            return;
        }
        MapContentModel item = new MapContentModel();
        item.merge_address = areaTv.getText().toString();
        item.detailAddr = detailEt.getText().toString().trim();
        item.cityId = path.get(2);
        item.districtId = path.get(2);
        // longitude2 and latitude2 are never set here, so they stay null in the broadcast.
        sendBroadcast(new Intent(BROADCAST_ACTION).putExtra(EXTRA_ITEM, item));
        finish();
    }
}
