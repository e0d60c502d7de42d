/*
 * Form activity that adds or edits one delivery address for a client and sends it to the server.
 * start passes the item to edit, or null to add, plus the client id, and opens the form for a
 * result. The address text is taken only from a broadcast received after a location is picked.
 * Name, contact, phone and the default flag come from the form fields. The right-hand title action
 * validates and submits; on success the activity returns RESULT_OK, with the edited address
 * attached only in edit mode, and finishes.
 */
package rs.dhb.manager.common.addr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rs.ipc.R;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.me.activity.CommonMannerAddrActivity;
import com.rs.dhb.me.bean.AddressModel;
import com.rs.dhb.me.bean.MapContentModel;
import com.rs.dhb.net.http.HttpRequester;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.StringUtils;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import rs.dhb.manager.base.MBaseActivity;

public class CommonAddrItemActivity extends MBaseActivity implements NetworkCallback {
    @BindView(R.id.id_gsmc_et)
    EditText idGsmcEt;
    @BindView(R.id.id_xm_et)
    EditText idXmEt;
    @BindView(R.id.id_sjhm_et)
    EditText idSjhmEt;
    @BindView(R.id.id_mreturn_order_addr_thdz_ll)
    LinearLayout id_mreturn_order_addr_thdz_ll;
    @BindView(R.id.id_dz_et)
    TextView id_dz_et;
    @BindView(R.id.id_default_iv)
    ImageView idDefaultIv;
    @BindView(R.id.id_default_ll)
    LinearLayout idDefaultLl;
    @BindView(R.id.id_root_ll)
    LinearLayout idRootLl;
    public static final String EXTRA_RESULT_DATA_ITEM = "INTENTE_RESULT_DATA_ITEM";//修改或新增后的item
    public static final String EXTRA_EDIT_OR_ADD_ITEM = "INTENTE_DATA_EDIT_OR_ADD_ITEM";///存在则编辑，不存在则新增
    private AddressModel address;
    private String clientId;
    /**
     * True only when an address was passed in. It picks the title and the success toast, and
     * decides whether the result carries the item.
     */
    private boolean isEditMode;
    public static final int REQUEST_CODE = 1001;

    public static void start(Activity from, AddressModel item, String clientId) {
        Intent starter = new Intent(from, CommonAddrItemActivity.class);
        starter.putExtra(EXTRA_EDIT_OR_ADD_ITEM, item);
        starter.putExtra("client_id", clientId);
        from.startActivityForResult(starter, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is inflated and bound before initViews runs, so the EditTexts are non-null when
        // fillForm uses them.
        addContentLayout(R.layout.activity_common_addr_item);

        initViews();
        initView();
    }

    /**
     * Private, so it does not replace MBaseActivity's private initViews. Both run, the base one
     * first from within super.onCreate.
     */
    private void initViews() {
        if (getIntent().hasExtra(EXTRA_EDIT_OR_ADD_ITEM)) {
            address = (AddressModel) getIntent().getSerializableExtra(EXTRA_EDIT_OR_ADD_ITEM);
        }
        if (getIntent().hasExtra("client_id")) {
            clientId = getIntent().getStringExtra("client_id");
        }

        if (address != null) {
            isEditMode = true;
            fillForm();
        }
    }

    private void initView() {
        showTitle(isEditMode ? getString(R.string.bianjishou_akx) : getString(R.string.string_addr_list_add_item_title));
        showRightText(getResources().getString(R.string.string_addr_txdz_ok));
        // The receiver stays registered for the activity's whole life and is removed in onDestroy.
        registerReceiver(addrReceiver, new IntentFilter("BROADCAST_ACTION_COMMON_MANNER_ADDR"));
    }

    private BroadcastReceiver addrReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any exception here, such as from a null action or a null extra, is caught and
                // printed, and the broadcast is dropped.
                if (intent.getAction().equals("BROADCAST_ACTION_COMMON_MANNER_ADDR")) {
                    MapContentModel item = (MapContentModel) intent.getSerializableExtra("COMMON_RESULT_KEY_COMMON_MANNGER_ADDR_ITEM");
                    updateAddressFromMap(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void fillForm() {
        String gsmc = "";
        String xm = "";
        String sjhm = "";
        String dz = "";
        String isDefaut = "";
        if (address != null) {
            gsmc = address.getConsignee();
            xm = address.getContact();
            sjhm = address.getPhone();
            dz = getFullAddress();
            isDefaut = address.getIs_default();
        }
        idGsmcEt.setText(gsmc);
        idXmEt.setText(xm);
        idSjhmEt.setText(sjhm);
        id_dz_et.setText(dz);
        // The default flag lives in the image's selected state, which readInputs and submit read
        // back as "T" or "F".
        idDefaultIv.setSelected(isDefaut.equals("T"));
    }

    private String getFullAddress() {
        // Joins the region text and the detail with one space; for example, "A" and "B" give "A
        // B".
        return address.getAddress() + " " + address.getAddress_detail();
    }

    @OnClick({R.id.id_mreturn_order_addr_thdz_ll, R.id.id_default_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_mreturn_order_addr_thdz_ll:
                // This class reads the picked location only from addrReceiver.
                CommonMannerAddrActivity.start(this, AppContext.skey, C.BaseUrl);
                break;
            case R.id.id_default_ll:
                idDefaultIv.setSelected(!idDefaultIv.isSelected());
                break;
        }
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        // Only the submit request, code 508, ends the form; other codes are ignored.
        if (requestCode == 508) {
            if (isEditMode) {
                ToastUtils.show(CommonAddrItemActivity.this, getString(R.string.xiugaishou_cst));
            } else {
                ToastUtils.show(CommonAddrItemActivity.this, getString(R.string.tianjiashou_w51));
            }
            Intent intent = new Intent();
            // In add mode no item is attached, and CommonAddrListActivity then reloads its list
            // from page 1 instead of patching a row.
            if (isEditMode) intent.putExtra(EXTRA_RESULT_DATA_ITEM, address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {

    }

    private void updateAddressFromMap(MapContentModel item) {
        // The model is created here when adding, so a location picked before the first save is
        // kept. readInputs later sets only the text fields and the flag, not these.
        if (address == null) address = new AddressModel();
        address.setAddress(item.getMerge_address());
        address.setAddress_detail(item.getDetailAddr());
        address.setCity_id(item.getCityId());
        address.setLongitude2(item.getLongitude2());
        address.setLatitude2(item.getLatitude2());
        address.setDistrictId(item.getDistrictId());
        id_dz_et.setText(getFullAddress());
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        validateAndSubmit();
    }

    private void validateAndSubmit() {
        readInputs();
        // The checks run in order: contact, then phone, then city. The first empty one shows its
        // toast and stops the submit; consignee is not required. city_id is set only by
        // updateAddressFromMap or by the item passed in, so adding an address needs a picked
        // location.
        if (StringUtils.isEmpty(address.getContact())) {
            ToastUtils.show(getApplicationContext(), getString(R.string.string_common_addr_list_xm_input));
            return;
        }
        if (StringUtils.isEmpty(address.getPhone())) {
            ToastUtils.show(getApplicationContext(), getString(R.string.string_common_addr_list_dhhm_input));
            return;
        }
        if (StringUtils.isEmpty(address.getCity_id())) {
            ToastUtils.show(getApplicationContext(), getString(R.string.string_common_addr_list_input));
            return;
        }
        submit();
    }

    private void readInputs() {
        if (address == null) address = new AddressModel();
        // Values are trimmed, so input made only of spaces counts as empty in the checks.
        address.setConsignee(idGsmcEt.getText().toString().trim());
        address.setContact(idXmEt.getText().toString().trim());
        address.setPhone(idSjhmEt.getText().toString().trim());
        address.setIs_default(idDefaultIv.isSelected() ? "T" : "F");
    }

    private void submit() {
        LoadingDialog.show(this, "");
        Map<String, String> pm = new HashMap<>();
        pm.put("skey", AppContext.skey);

        pm.put("delete_flag", "F");
        pm.put("client_id", clientId);
        pm.put("consignee", address.getConsignee());
        pm.put("contact", address.getContact());
        pm.put("phone", address.getPhone());
        pm.put("address", address.getAddress());
        pm.put("address_detail", address.getAddress_detail());
        pm.put("city_id", address.getCity_id());
        pm.put("is_default", idDefaultIv.isSelected() ? "T" : "F");
        if (!StringUtils.isEmpty(address.getAddress_id()))
            pm.put("address_id", address.getAddress_id());
        // Longitude, latitude and district are sent together but gated on longitude2 alone;
        // updateAddressFromMap sets all three at once.
        if (!StringUtils.isEmpty(address.getLongitude2())) {
            pm.put("longitude", address.getLongitude2());
            pm.put("latitude", address.getLatitude2());
            pm.put("district_id", address.getDistrictId());
        }
        Map<String, String> pms = new HashMap<>();
        pms.put("c", "ClientManager");
        pms.put("a", "addressSubmit");
        // The field map goes as one JSON string under val, while c and a travel as separate form
        // values.
        pms.put("val", JsonUtils.toJson(pm));

        // 508 is the request code matched in networkSuccess.
        HttpRequester.request(this, C.BaseUrl, 508, pms);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in initView.
        unregisterReceiver(addrReceiver);
    }
}
