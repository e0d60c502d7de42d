/*
 * Shows the goods that match one scanned barcode inside the scan screen and lets the user add them
 * to the cart. onCreateView binds the view, registers for event-bus cart events and posts the
 * barcode search at once, so setBarcode and setCallback have to be called before the fragment is
 * attached. networkSuccess handles the search reply in one of three ways: a list shown with its
 * promotions fetched afterwards, a spec dialog built straight from the reply, or an options lookup
 * whose reply comes back into networkSuccess. The outcomes go to the host through
 * ScanListCallback, and the host decides when scanning resumes.
 */
package com.rs.dhb.goods.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.GoodsListBigImgAdapter;
import com.rs.dhb.base.adapter.GoodsListSmImgAdapter;
import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.base.callback.CallBack;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.helper.GoodsOptionDialogHelper;
import com.rs.dhb.goods.helper.GoodsUtils;
import com.rs.dhb.goods.model.BarcodeQuickSearchResult;
import com.rs.dhb.goods.model.CartRequest;
import com.rs.dhb.goods.model.EventAddCartNew;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.GoodsListModel;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.model.OrgPromotionBean;
import com.rs.dhb.net.http.HttpRequester;
import com.rs.dhb.utils.EventBusUtil;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.SingleOptionAddDialog;
import com.rsung.dhbplugin.util.ListUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.number.NumberUtils;
import com.rsung.dhbplugin.view.DHBLinearLayoutManager;
import com.rsung.dhbplugin.view.LoadingDialog;

import data.dhb.AddCarAnimation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描快速搜索结果界面
 */

public class ScanGoodsListFragment extends Fragment implements GoodsListBigImgAdapter.OnItemActionListener, NetworkCallback {

    /**
     * Filled by the generated binding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.id_scan_goods_list_rv)
    RecyclerView goodsRV;
    /**
     * Stays null until a reply with more than one item is shown, which is why the refresh paths
     * check it.
     */
    private GoodsListSmImgAdapter smImgAdapter;
    /**
     * The list the adapter is showing. Adapter positions in onBack index this list, and
     * applyPromotions updates its items in place.
     */
    private List<GoodsItem> goodsList;
    private Context context;
    /**
     * Read in onCreateView by searchBarcode, so it has to be set before the fragment is added.
     */
    private String barcode;
    private ScanListCallback callback;
    /**
     * Built in onCreateView. It makes the options requests and shows their dialogs.
     */
    private GoodsOptionDialogHelper goodsCartHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_goods_list, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        // Paired with the unregister in onDestroy. While registered, onCartAdded receives cart
        // events.
        EventBusUtil.register(this);
        goodsCartHelper = new GoodsOptionDialogHelper(getActivity());
        //根据条码搜索
        searchBarcode();
        return view;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * 根据条码搜索商品列表
     */
    private void searchBarcode() {
        LoadingDialog.show(context, "加载中...");

        String url = C.BaseUrl;
        // The server action is named by the "c" and "a" entries. skey and the barcode are
        // serialized to JSON and sent under "val".
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("skey", AppContext.skey);
        innerMap.put("barcode", barcode);

        Map<String, String> outMap = new HashMap<>();
        outMap.put("c", "DingHuo");
        outMap.put("a", "barcodeQuickSearch");
        outMap.put("val", JsonUtils.toJson(innerMap));

        // 400 is the request code that networkSuccess matches. This fragment is passed both as
        // owner and as result callback.
        HttpRequester.post(this, this, url, 400, outMap);
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        // Replies are told apart only by the request code: 400 is the barcode search, 466 the
        // promotion lookup and OPTIONS the options lookup started through the dialog helper.
        if (requestCode == 400) {
            //条码搜索
            handleSearchResult(obj);
        } else if (requestCode == 466) {
            //请求优惠信息
            if (obj != null) {
                // The promotion data maps goods ids to promotions, and applyPromotions reads it
                // that way.
                OrgPromotionBean promotionBean = JsonUtils.parseObject(obj.toString(), OrgPromotionBean.class);
                if (promotionBean != null && promotionBean.getData() != null) {
                    applyPromotions(promotionBean.getData());
                }
            }
        } else if (requestCode == GoodsOptionDialogHelper.OPTIONS) {
            //弹规格选择框
            NOptionsResult result = JsonUtils.fromJson(obj.toString(), NOptionsResult.class);
            // When the reply has no parsed result or no data, no dialog opens.
            if (result != null && result.getData() != null) {
                NOptionsResult.NOptionsData optionsData = result.getData();
                String options = optionsData.getGoods_order().getOptions();
                // Options decide the dialog: goods with options get the spec dialog, all others
                // get the single-option dialog.
                if (goodsCartHelper.hasOptions(options)) {
                    showSpcDialog(optionsData);
                }else {
                    showSingleOptionDialog(optionsData);
                }
            }
        }
    }

    /**
     * 单位，规格项筛选对话框
     */
    private void showSingleOptionDialog(NOptionsResult.NOptionsData optionsData) {
        SingleOptionAddDialog dialog = new SingleOptionAddDialog(optionsData, null, getActivity(), R.style.Dialog_Fullscreen);
        dialog.show();
        // Dismissing the dialog hands control back, and the host resumes scanning.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDialogDismissed();
            }
        });
    }

    private void showSpcDialog(NOptionsResult.NOptionsData optionsData) {
        // resultCallback is passed so that an ADDED result redraws the list.
        NewAdd2SPCDialog2 dialog = new NewAdd2SPCDialog2(optionsData, resultCallback, getActivity(),
                R.style.Dialog_Fullscreen);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDialogDismissed();
            }
        });
    }

    @Override
    public void networkFailure(int requestCode, Object obj) {
        // Any failed request only returns control to the host so scanning can resume. No message
        // is shown.
        if (callback != null) {
            callback.onDialogDismissed();
        }
    }

    private CallBack resultCallback = new CallBack() {
        @Override
        public void callBack(int code, Object result) {
            // The option dialog's ADDED result makes the list redraw so it shows the updated cart
            // state.
            if (code == SingleOptionAddDialog.ADDED){
                if (smImgAdapter != null) {
                    smImgAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void handleSearchResult(Object obj) {
        BarcodeQuickSearchResult result = JsonUtils.fromJson(obj.toString(),
                BarcodeQuickSearchResult.class);
        if (result != null && result.data != null) {
            // The count is compared as a number, so "0" and "0.00" both count as nothing found.
            BigDecimal bigDecimal = NumberUtils.toBigDecimal(result.data.count);
            if (bigDecimal.doubleValue() == 0) {
                //None goods found
                if (callback != null) {
                    // The host shows this text and resumes scanning two seconds later.
                    callback.onMessage(getString(R.string.wugaishang_gaz));
                }
            } else {
                //found one or more goods
                List<GoodsItem> goodsList = result.data.list;
                NOptionsResult.NOptionsData multi = result.data.multi;
                // Order matters: more than one item wins over multi, and multi wins over a single
                // item. For example, one item together with multi opens the spec dialog with no
                // options request. A non-zero count that meets none of the three conditions shows
                // nothing and calls nothing on the host.
                if (goodsList != null && goodsList.size() > 1) {
                    //more than one goods list
                    showGoodsList(goodsList);
                    // Called after showGoodsList because applyPromotions reads the goodsList
                    // stored there.
                    loadPromotions(goodsList);
                    // The host marks the panel as shown, and from then on it ignores new decodes.
                    callback.onShowPanel();
                } else if (multi != null) {
                    //single goods get multi units
                    showSpcDialog(multi);
                } else if (goodsList != null && goodsList.size() == 1) {
                    //goods need speci.
                    GoodsItem goodsItem = goodsList.get(0);
                    // Passing this fragment as the network callback routes the options reply back
                    // to the OPTIONS branch of networkSuccess.
                    goodsCartHelper.showOptions(goodsItem.getGoods_id(), this);
                    goodsCartHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            callback.onDialogDismissed();
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示列表
     */
    private void showGoodsList(List<GoodsItem> goodsList) {
        // Stored so that later clicks and promotion replies refer to the same list the adapter
        // holds.
        this.goodsList = goodsList;

        //显示列表数据
        goodsRV.setBackgroundColor(Color.WHITE);
        goodsRV.setLayoutManager(new DHBLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        smImgAdapter = new GoodsListSmImgAdapter(goodsList);
        smImgAdapter.setFeatureEnabled(false);
        // Item actions from the adapter come back through onBack.
        smImgAdapter.setOnItemActionListener(this);
        goodsRV.setAdapter(smImgAdapter);
    }

    @Override
    public void onBack(int type, int pos, Object tag, View v) {
        if (type == GoodsListSmImgAdapter.ADDED) {

            //显示购物车数量动画
            if (tag instanceof CartRequest) {
                CartRequest cartRequest = (CartRequest) tag;
                List<CartRequest> list = new ArrayList<>();
                list.add(cartRequest);
                AddCarAnimation.show(context, list);
            }
        } else if (type == GoodsListSmImgAdapter.OPEN_PICTURE) {
            //点击商品图片，进入商品详情页
            openGoodsDetail(pos, tag, v);
        } else if (type == 201 || type == GoodsListSmImgAdapter.ADD_OPTIONS) {
            //弹出直接购买
            String goodsId;
            if (tag instanceof GoodsItem) {
                GoodsItem item = (GoodsItem) tag;
                goodsId = item.getGoods_id();
            } else {
                goodsId = tag.toString();
            }
            // No network callback is passed here, unlike the single-item path in
            // handleSearchResult.
            goodsCartHelper.showOptions(goodsId, null);
        }
    }

    private void openGoodsDetail(int pos, Object tag, View v) {
        // pos indexes goodsList, which is the list given to the adapter.
        GoodsItem goods = goodsList.get(pos);
        Intent intent = new Intent(getActivity(), NewGoodsDetailActivity.class);

        // A String tag is the image URL and travels as the "name" extra.
        if (tag instanceof String) {
            String imgUrl = (String) tag;
            intent.putExtra("name", imgUrl);
        }

        if (v instanceof ImageView) {
            ImageView iv = (ImageView) v;
            iv.setDrawingCacheEnabled(true);
            // The bitmap goes into the shared AppContext.drawingCache field rather than into the
            // intent.
            AppContext.drawingCache = iv.getDrawingCache();
        }
        intent.putExtra("goodsItemId", goods.getGoods_id());
        intent.putExtra("isNoGoods", goods.getIs_out_of_stock());
        // Started with request code 100.
        AppContext.startForResult(intent, getActivity(), 100);
    }

    /**
     * 加载促销信息
     */
    private void loadPromotions(List<GoodsItem> list) {
        // A null or empty list sends no request.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (GoodsItem item : list) {
            builder.append(item.getGoods_id());
            builder.append(",");
        }
        // Removes the trailing comma. For example, ids 12 and 34 build "12,34," and end as
        // "12,34". The list is non-empty at this point, so there is always a comma to remove.
        builder.deleteCharAt(builder.length() - 1);
        // This fragment receives the reply, which networkSuccess handles in its promotion branch.
        new GoodsListModel().loadPromotion(getActivity(), builder.toString(), this);
    }

    private void applyPromotions(Map<String, GoodsItem.GoodsPromotion> map) {
        // A reply that arrives before any list has been shown is dropped.
        if (ListUtils.isEmpty(goodsList) || map == null) {
            return;
        }
        //刷新促销信息
        for (GoodsItem item : goodsList) {
            GoodsItem.GoodsPromotion promotion = map.get(item.getGoods_id());
            // Only a non-empty promotion list is applied. Items missing from the map keep what
            // they already had.
            if (promotion != null && !ListUtils.isEmpty(promotion.getPromotion_list())) {
                item.setGoodsPromotion(promotion);
            }
        }
        if (smImgAdapter != null) {
            smImgAdapter.notifyDataSetChanged();
        }
    }

    public void setCallback(ScanListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here means cart events stop reaching this fragment once it is destroyed.
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread so the adapter can be refreshed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartAdded(EventAddCartNew event) {
        //刷新购物车信息
        GoodsUtils.refreshGoodsList(smImgAdapter);
    }

    /**
     * Implemented by the host screen, which turns these calls into panel, message and scan-resume
     * actions.
     */
    public interface ScanListCallback {
        //关闭界面
        void onClose();

        //提示信息
        void onMessage(String str);

        //对话框消失
        void onDialogDismissed();

        //显示底部面板
        void onShowPanel();
    }
}
