/*
 * Shows the goods categories in two panes. Creating the view posts a getCategory request, and
 * networkSuccess turns the first level into the left list and shows the whole tree on the right.
 * Tapping a first-level entry marks it selected and replaces the right pane with a tree rooted at
 * that entry, with its children expanded. A category tap writes its name, or its path joined by "
 * > ", into pickedTV. selectFirst depends on categoryData and firstItems, which only a successful
 * load sets.
 */
package com.rs.dhb.categry.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.Category5Adapter;
import com.rs.dhb.base.adapter.Category5AdapterNew;
import com.rs.dhb.base.adapter.CategoryAdapter;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.categry.model.CategoryResult;
import com.rs.dhb.categry.model.CategoryResult.CategoryData;
import com.rs.dhb.categry.model.ItemData;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.CategoryItem;
import com.rs.dhb.net.http.HttpRequester;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.ToastUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 商品分类：左侧一级分类，右侧分类树
 */
public class CategoryFragment extends Fragment implements NetworkCallback {

    /**
     * This fragment makes only one request, so the callbacks do not check this code.
     */
    private static final int CODE_CATEGORY = 300;

    private ListView firstLV;
    private RecyclerView treeRV;
    private TextView pickedTV;
    private CategoryData categoryData;
    private List<CategoryItem> firstItems;
    private CategoryAdapter firstAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        firstLV = view.findViewById(R.id.category_first_lv);
        treeRV = view.findViewById(R.id.category_tree_rv);
        pickedTV = view.findViewById(R.id.category_picked);
        treeRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // List positions match first_category indexes, because firstItems is built from that list
        // in the same order.
        firstLV.setOnItemClickListener((parent, v, position, id) -> selectFirst(position));
        loadCategory();
        return view;
    }

    private void loadCategory() {
        LoadingDialog.show(getActivity(), "加载中...");
        // The server reads the command from c and a, and the session key from the JSON text in
        // val.
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        Map<String, String> outMap = new HashMap<>();
        outMap.put("c", "Goods");
        outMap.put("a", "getCategory");
        outMap.put("val", JsonUtils.toJson(innerMap));
        HttpRequester.post(this, this, C.BaseUrl, CODE_CATEGORY, outMap);
    }

    @Override
    public void networkSuccess(int code, Object obj) {
        // A reply that does not parse, or has no data, leaves both panes as they are.
        CategoryResult result = JsonUtils.fromJson(obj.toString(), CategoryResult.class);
        if (result == null || result.getData() == null) {
            return;
        }
        categoryData = result.getData();
        // The left list items hold two levels: each first-level item carries its second-level
        // children, looked up by its category_id.
        firstItems = toItems(categoryData.first_category, categoryData.second_category);
        firstAdapter = new CategoryAdapter(getActivity(), firstItems, 0);
        firstLV.setAdapter(firstAdapter);
        showWholeTree();
    }

    @Override
    public void networkFailure(int code, Object obj) {
        ToastUtils.show(getActivity(), String.valueOf(obj));
    }

    /**
     * Builds CategoryItem entries in list order, copying only the name. When children is given,
     * each entry gets the list mapped under its category_id, converted one level deep with no
     * further children. A null list gives an empty list, so a missing key gives an entry with an
     * empty child list.
     */
    private List<CategoryItem> toItems(List<CategoryResult.CategoryItem> list,
                                       Map<String, List<CategoryResult.CategoryItem>> children) {
        List<CategoryItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (CategoryResult.CategoryItem category : list) {
            CategoryItem item = new CategoryItem();
            item.setCategory_name(category.category_name);
            if (children != null) {
                item.setCategory(toItems(children.get(category.category_id), null));
            }
            items.add(item);
        }
        return items;
    }

    /** 整棵五级分类树，从一级开始 */
    private void showWholeTree() {
        // The rows from loadChildren(null) are inserted from position 0 before the adapter is
        // attached. Tapping a category here shows only its own name.
        Category5Adapter adapter = new Category5Adapter(getActivity(), categoryData);
        adapter.setCategoryClickListener((id, name, parentId, parentName) -> pickedTV.setText(name));
        adapter.insertItems(adapter.loadChildren(null), 0);
        treeRV.setAdapter(adapter);
    }

    /** 选中一级分类，右侧显示以它为根的分类树 */
    private void selectFirst(int position) {
        // Exactly the tapped entry ends up selected; every other entry is cleared, so the previous
        // selection goes away.
        for (int i = 0; i < firstItems.size(); i++) {
            firstItems.get(i).setSelect(i == position);
        }
        firstAdapter.notifyDataSetChanged();

        // The root is the first_category element at the same index as the tapped entry.
        CategoryResult.CategoryItem root = categoryData.first_category.get(position);
        Category5AdapterNew adapter = new Category5AdapterNew(getActivity(), categoryData, root);
        adapter.setCategoryClickListener((id, name, parentId, parentName, allNames) ->
                pickedTV.setText(TextUtils.join(" > ", allNames)));
        // The root row gets a new random uuid, depth 1, and no count or children yet; its children
        // are attached once they are loaded.
        ItemData rootRow = new ItemData(UUID.randomUUID().toString(), root.category_id, root.category_name,
                null, 1, root.parent_id, null);
        // The order matters. The root goes in at 0, its children from 1, then the root is linked
        // to them and marked expanded, and finally expandAll is given the children.
        adapter.insertItem(rootRow, 0);
        List<ItemData> children = adapter.loadChildren(rootRow);
        adapter.insertItems(children, 1);
        rootRow.setChildren(children);
        rootRow.setExpand(true);
        adapter.expandAll(children);
        treeRV.setAdapter(adapter);
    }
}
