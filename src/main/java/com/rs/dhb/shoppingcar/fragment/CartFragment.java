package com.rs.dhb.shoppingcar.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.config.C;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.dhb.shoppingcar.adapter.CartAdapter;
import com.rs.dhb.shoppingcar.model.NewCartResult;
import com.rs.ipc.R;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import data.dhb.CartShowHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The cart: loads its rows from the server and shows them through CartAdapter.
 */
public class CartFragment extends Fragment implements NetworkCallback {
    private static final int CART_LIST = 601;
    private final CartAdapter adapter = new CartAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        RecyclerView cartRV = view.findViewById(R.id.cart_rv);
        cartRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartRV.setAdapter(adapter);
        loadCart();
        return view;
    }

    private void loadCart() {
        LoadingDialog.show(getActivity(), "加载中...");
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        Map<String, String> outMap = new HashMap<>();
        outMap.put("c", "ShoppingCart");
        outMap.put("a", "cartList");
        outMap.put("val", JsonUtils.toJson(innerMap));
        HttpRequester.post(this, this, C.BaseUrl, CART_LIST, outMap);
    }

    @Override
    public void networkSuccess(int apiHash, Object obj) {
        NewCartResult result = JsonUtils.fromJson(obj.toString(), NewCartResult.class);
        if (result != null && result.data != null) {
            CartShowHelper.setCartShowList(result.data.cart_show);
            adapter.setItems(result.data.list);
        }
    }

    @Override
    public void networkFailure(int apiHash, Object obj) {
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), String.valueOf(obj));
        }
    }
}
