/*
 * Lists a client's addresses ten per page, with search, pull-to-refresh, loading more on reaching
 * the end, an add button, and tapping a row to edit it. Each load sends the page, the search text
 * and a step of 10 under request code 507. The answer's rows are appended, and a full page of 10
 * keeps hasMore true. page, hasMore and loading are shared by the scroll, refresh and search
 * paths; refresh and search reset page to 1 and clear the rows first. Results from
 * CommonAddrItemActivity either patch the tapped row or reload from page 1.
 */
package rs.dhb.manager.common.addr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.ipc.R;
import com.rs.dhb.base.adapter.AddressAdapter;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.AddressModel;
import com.rs.dhb.net.helper.RequestHelper;
import com.rs.dhb.net.http.HttpRequester;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.ClearEditText;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.base.MBaseActivity;
import rs.dhb.manager.order.model.CommonAddrListBean;

public class CommonAddrListActivity extends MBaseActivity implements NetworkCallback {
    @BindView(R.id.id_search_et)
    ClearEditText idSearchEt;
    @BindView(R.id.id_search_tv)
    TextView idSearchTv;
    @BindView(R.id.id_addr_list_lv)
    PullToRefreshListView idAddrListLv;

    @BindView(R.id.btn_add)
    View btn_add;

    private AddressAdapter adapter;

    private List<AddressModel> addressList = new ArrayList<>();
    private int page = 1;
    /**
     * Only parseList changes this. It turns false after a page of fewer than 10 rows or with no
     * data, which stops loading on scroll until a later answer sets it again.
     */
    private boolean hasMore = true;
    /**
     * Set while a page request is running, so scrolling to the end again does not ask for the next
     * page before it answers.
     */
    private boolean loading = false;
    private String clientId;
    /**
     * Row index of the last tap that opened the editor, which replaceItem uses to put the edited
     * item back.
     */
    private int clickedPosition;
    public static final String EXTRA_CLIENT_ID = "client_id";

    public static void start(Activity from, String clientId) {
        Intent starter = new Intent(from, CommonAddrListActivity.class);
        starter.putExtra(EXTRA_CLIENT_ID, clientId);
        from.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_common_addr_list);
        showTitle(getResources().getString(R.string.string_addr_list_title));
        initViews();
        initListeners();
        initAdapter();
        // The first load shows the loading dialog; later pulls rely on the list's own pull
        // indicator.
        LoadingDialog.show(context, "");
        refresh();
    }

    private void initViews() {
        clientId = getIntent().getStringExtra(EXTRA_CLIENT_ID);
    }

    private void initListeners() {
        idAddrListLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // For example, after page 1 returns 10 rows, reaching the end asks for page 2. If
                // that returns 4 rows, hasMore turns false and further scrolls do nothing.
                if (hasMore && !loading) {
                    // Advances the page before the request, once per answered request.
                    page++;
                    loadPage();
                }
            }
        });
        idAddrListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
        // The list shows this inflated empty view when the adapter has no rows.
        idAddrListLv.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_layout, null));

        idSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard's search key runs the same path as tapping the search text.
                    idSearchTv.performClick();
                    return true;
                }
                return false;
            }
        });

        idSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts from page 1, as refresh() does.
                adapter.getItems().clear();
                page = 1;
                LoadingDialog.show(context, "");
                loadPage();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null item opens the editor in add mode, and its result comes back to
                // onActivityResult under REQUEST_CODE.
                CommonAddrItemActivity.start((Activity) context, null, clientId);
            }
        });
    }

    private void refresh() {
        if (adapter != null)
            adapter.getItems().clear();
        // Pull-to-refresh and result reloads start again from page 1, the first page.
        page = 1;
        loadPage();
    }

    private void loadPage() {
        // This is cleared in networkSuccess for code 507 and in networkFailure, so a failed
        // request does not block later loads.
        loading = true;
        RequestHelper.prepare(this);
        // The search text is read on every load, so pages fetched by scrolling or by a pull keep
        // the current filter.
        String search = idSearchEt.getText().toString();
        String url = C.BaseUrl;
        Map<String, String> pm = new HashMap<>();
        pm.put("skey", AppContext.skey);
        pm.put("client_id", clientId);
        pm.put("page", page + "");
        pm.put("search_content", search);
        // "10" matches the page-size check in parseList.
        pm.put("step", "10");
        Map<String, String> pms = new HashMap<>();
        pms.put("c", "ClientManager");
        pms.put("a", "getClientAddressList");
        pms.put("val", JsonUtils.toJson(pm));
        HttpRequester.request(this, url, 507, pms);
    }

    private void onLoadComplete() {
        // This is called for every answered 507 request and every failure, whether or not a pull
        // started it.
        idAddrListLv.onRefreshComplete();
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            case 507:
                // loading is reset before parsing, so an exception while parsing still leaves
                // paging unblocked.
                loading = false;
                onLoadComplete();
                parseList(obj);
                break;
            case 508:
                ToastUtils.show(getApplicationContext(), getString(R.string.xiugaishou_cst));
                break;
            case 5008:
                ToastUtils.show(getApplicationContext(), getString(R.string.shanchushou_nfy));
                break;
        }
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {
        loading = false;
        onLoadComplete();
    }

    private void parseList(Object obj) {
        try {
            // A malformed response is caught and logged; the list is then left as it was. Null data
            // adds no rows and stops scroll loading.
            CommonAddrListBean bean = JsonUtils.fromJson(obj.toString(), CommonAddrListBean.class);
            ArrayList<AddressModel> data = bean.getData() != null ? bean.getData().getList() : new ArrayList<AddressModel>();
            adapter.getItems().addAll(data);
            adapter.notifyDataSetChanged();
            // For example, 10 rows keep hasMore true, while 7 rows, or a response without data,
            // set it false.
            if (bean.getData() != null && data.size() >= 10)
                hasMore = true;
            else
                hasMore = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        adapter = new AddressAdapter(context, R.layout.item_common_addr_list, addressList, clientId);
        idAddrListLv.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, AddressModel item) {
                clickedPosition = pos;
                CommonAddrItemActivity.start((Activity) context, item,clientId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonAddrItemActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // Edit results carry the item and update one row in place; add results carry none and
            // reload the list from page 1.
            if (data.hasExtra(CommonAddrItemActivity.EXTRA_RESULT_DATA_ITEM)) {
                replaceItem(data);
            } else {
                refresh();
            }
        }
    }

    /**
     * When the edited item is the default, every row is first marked not default. The edited item
     * is then put at clickedPosition and keeps its own is_default value.
     */
    private void replaceItem(Intent data) {
        try {
            AddressModel item = (AddressModel) data.getSerializableExtra(CommonAddrItemActivity.EXTRA_RESULT_DATA_ITEM);
            if ("T".equals(item.getIs_default())) {
                for (AddressModel address : adapter.getItems()) {
                    address.setIs_default("F");
                }
            }
            // The row at clickedPosition is replaced, not merged, and clickedPosition is the one
            // set by the tap that opened the editor.
            adapter.getItems().set(clickedPosition, item);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A missing or wrongly typed extra is caught here, and the list stays as it was.
            e.printStackTrace();
        }
    }
}
