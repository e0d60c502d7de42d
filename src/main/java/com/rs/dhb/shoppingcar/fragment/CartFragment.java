/*
 * Shows the shopping cart. Each load posts a ShoppingCart/cartList request carrying the session
 * key, and networkSuccess parses the reply into NewCartResult, stores its cart_show list in
 * CartShowHelper and gives its rows to CartAdapter. Delete and clear taps post a cartDelete
 * request, and the success of that request triggers a fresh load. The fragment registers on the
 * event bus in onCreateView and unregisters in onDestroy, and it also reloads when it is unhidden.
 * Both requests share this one callback and are told apart by their request codes.
 */
package com.rs.dhb.shoppingcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.NewGoodsDetailActivity;
import com.rs.dhb.goods.model.EventAddCartNew;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.dhb.shoppingcar.adapter.CartAdapter;
import com.rs.dhb.shoppingcar.model.NewCartResult;
import com.rs.dhb.shoppingcar.model.NewCartResult.DataBean.ListBean;
import com.rs.dhb.utils.EventBusUtil;
import com.rs.ipc.R;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import data.dhb.CartShowHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart: loads its rows from the server and shows them through CartAdapter. It reloads when goods
 * are added to the cart and when its tab is shown again; its rows' delete, clear and goods taps act.
 */
public class CartFragment extends Fragment implements NetworkCallback, BaseCartViewHolder.ItemClickListener {
    /**
     * Request codes handed to HttpRequester and returned in the callbacks. networkSuccess treats
     * any code other than CART_DELETE as a cart list reply.
     */
    private static final int CART_LIST = 601;
    private static final int CART_DELETE = 602;
    /**
     * One adapter for the fragment's whole life; each reload replaces its items instead of
     * creating a new adapter.
     */
    private final CartAdapter adapter = new CartAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        RecyclerView cartRV = view.findViewById(R.id.cart_rv);
        cartRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartRV.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // EventBusUtil.register skips a subscriber that is already registered, so a recreated view
        // does not register the fragment twice.
        EventBusUtil.register(this);
        // The first load happens with view creation; later loads come from add events, unhiding
        // and finished deletes.
        loadCart();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBusUtil.unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where loadCart shows its dialog and
     * posts the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartAdded(EventAddCartNew event) {
        loadCart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when a fragment transaction shows or hides the fragment. Only
        // showing reloads, so the cart picks up changes made while it was hidden.
        if (!hidden) {
            loadCart();
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // The row is read before the id check. The clear button ignores it and scans every item
        // instead.
        ListBean row = adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.goods_delete || id == R.id.multi_spec_delete) {
            // A single row's delete sends a one-element list, the same request shape that clearing
            // uses.
            deleteLines(Collections.singletonList(row));
        } else if (id == R.id.invalid_goods_head_clear) {
            // Collects every row of type "invalid_goods" in the cart. For example, three invalid
            // rows give one cartDelete request with three lines; with none, the list sent is
            // empty.
            List<ListBean> invalid = new ArrayList<>();
            for (ListBean item : adapter.getItems()) {
                if ("invalid_goods".equals(item.getType())) {
                    invalid.add(item);
                }
            }
            deleteLines(invalid);
        } else if (id == R.id.goods_img || id == R.id.goods_name || id == R.id.unable_goods_img
                || id == R.id.unable_goods_name) {
            // The image or the name of both normal and unable goods opens the goods detail screen
            // for the row's goods_id.
            Intent intent = new Intent(getActivity(), NewGoodsDetailActivity.class);
            intent.putExtra("goodsItemId", row.getGoods_id());
            startActivity(intent);
        } else if (id == R.id.btn_choise) {
            ((HomeActivity) getActivity()).selectTab(HomeActivity.TAB_CATEGORY);
        }
    }

    @Override
    public void onItemAction(View v, int action, Object extra) {
    }

    /** Removes the rows' cart lines, each named by its price_id and units, on the server. */
    private void deleteLines(List<ListBean> rows) {
        // Each row becomes one map of price_id and units. Two rows with the same price_id but
        // different units give two separate entries.
        List<Map<String, String>> lines = new ArrayList<>();
        for (ListBean row : rows) {
            Map<String, String> line = new HashMap<>();
            line.put("price_id", row.getPrice_id());
            line.put("units", row.getUnits());
            lines.add(line);
        }
        // The request nests: the JSON text of skey and list travels as the string field "val",
        // beside "c" and "a", which name ShoppingCart and cartDelete.
        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        innerMap.put("list", lines);
        Map<String, String> outMap = new HashMap<>();
        outMap.put("c", "ShoppingCart");
        outMap.put("a", "cartDelete");
        outMap.put("val", JsonUtils.toJson(innerMap));
        // The reply comes back to networkSuccess with CART_DELETE, which reloads the cart.
        HttpRequester.post(this, this, C.BaseUrl, CART_DELETE, outMap);
    }

    private void loadCart() {
        LoadingDialog.show(getActivity(), "加载中...");
        // Same envelope as deleteLines, with only skey inside "val".
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        Map<String, String> outMap = new HashMap<>();
        outMap.put("c", "ShoppingCart");
        outMap.put("a", "cartList");
        outMap.put("val", JsonUtils.toJson(innerMap));
        HttpRequester.post(this, this, C.BaseUrl, CART_LIST, outMap);
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        // A delete's reply is not parsed as a cart; the list is fetched again instead.
        if (requestCode == CART_DELETE) {
            loadCart();
            return;
        }
        // Any other code is taken as the cartList reply, and obj's text is parsed as JSON.
        NewCartResult result = JsonUtils.fromJson(obj.toString(), NewCartResult.class);
        // A reply without data leaves the current rows and cart_show as they were.
        if (result != null && result.data != null) {
            // cart_show is kept outside the adapter, in CartShowHelper; only list becomes rows.
            CartShowHelper.setCartShowList(result.data.cart_show);
            adapter.setItems(result.data.list);
        }
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {
        // The reply can arrive after the fragment has left its activity; with no activity, no
        // toast is shown.
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), String.valueOf(obj));
        }
    }
}
