/*
 * Presenter for the home screen. Its public methods forward load requests to HomeModel or
 * GoodsDetailModel, and responses come back through one NetworkCallback that switches on the
 * action code, parses the JSON body and hands the result to HomeView. The page sections load as a
 * chain: a top-data response (2021) requests the middle data, and a middle-data response (2020)
 * requests the first bottom page. Each successful response ends by dismissing the loading dialog,
 * while a failure only notifies the view.
 */
package com.rs.dhb.home.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.base.callback.AdapterListener;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.goods.model.GoodsDetailModel;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.model.OrgPromotionBean;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.home.model.HomeBottomBean;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.home.model.HomeModel;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.home.view.HomeView;
import com.rs.dhb.me.bean.UpdateDHBResult;
import com.rsung.dhbplugin.util.ListUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter {

    private HomeView view;
    private HomeModel model;
    private GoodsDetailModel goodsDetailModel;

    public HomePresenter(HomeView view) {
        this.view = view;
        // Casts the view to Fragment, so a HomeView that is not a Fragment throws
        // ClassCastException here. networkCallback is already set although it is declared lower,
        // because field initializers run before the constructor body.
        model = new HomeModel((Fragment) view, networkCallback);
        // GoodsDetailModel receives the callback on each call in loadGoodsDetail rather than here.
        goodsDetailModel = new GoodsDetailModel();
    }

    public void logout() {
        model.logout();
    }

    public void loadHomeTopData() {
        model.loadHomeTopData();
    }

    public void loadMultiOptions(String goodsids) {
        model.loadMultiOptions(goodsids);
    }

    public void loadVersion() {
        model.loadVersion();
    }

    public void loadSystemSet() {
        model.loadSystemSet();
    }

    public void openPush() {
        model.openPush();
    }

    public void loadHomeMidData() {
        model.loadHomeMidData();
    }

    public void loadHomeBottomData(String goods_ids, int page) {
        model.loadHomeBottomData(goods_ids, page);
    }

    public void loadPromotions(List<GoodsItem> tmpList) {
        // A null or empty list sends no request.
        if (!ListUtils.isEmpty(tmpList)) {
            StringBuilder goods_ids = new StringBuilder();
            for (GoodsItem item : tmpList) {
                // Joins the ids with commas and then drops the trailing one, so ids 12 and 34 give
                // "12,34".
                goods_ids.append(item.getGoods_id()).append(",");
            }

            goods_ids.deleteCharAt(goods_ids.length() - 1);

            loadPromotion(goods_ids.toString());
        }
    }

    private void loadPromotion(String goods_ids) {
        if (goods_ids != null) {
            model.loadPromotion(goods_ids);
        }
    }

    public void loadDiscounts() {
        model.loadDiscounts();
    }

    public void loadGoodsDetail(Activity activity, String bill_type, String price_id) {
        // Responses to this request arrive through the same callback as HomeModel's.
        goodsDetailModel.loadDetailData(activity, bill_type, price_id, networkCallback);
    }

    /**
     * Given to the view with the package list. A click passes the clicked item's toString, or ""
     * for a null item, to onPackageItemClicked.
     */
    private AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void adapterViewClicked(int position, View view, Object t) {
            HomePresenter.this.view.onPackageItemClicked(t != null ? t.toString() : "");
        }

        @Override
        public void valueChange(int index, Object newValue) {

        }
    };

    private NetworkCallback networkCallback = new NetworkCallback() {
        @Override
        public void networkSuccess(int action, Object obj) {
            // Codes that are not listed fall to default and only reach the dialog dismissal below.
            switch (action) {
                case 407:
                    view.showHomeWarning();
                    break;
                case 100: {
                    // App configuration: the view gets the config, the unread state and whether
                    // verification is needed.
                    APPConfigResult result = JsonUtils.fromJson(obj.toString(), APPConfigResult.class);
                    if (result != null && result.getData() != null) {
                        view.showAppConfig(result.getData());
                        view.showUnreadState(result.getData().isIs_noread());
                        // Verification is needed only when need_verificate is "T" and no valet
                        // order is active, so "T" during a valet order gives false.
                        view.setNeedVerify(result.getData().getNeed_verificate().equals("T") && !AppContext.isValetOrder);
                    }
                }
                break;

                case 423:
                    // Passes the raw response string on unparsed.
                    view.refreshCart(obj.toString());
                    break;

                case 424:
                    view.onCartRefreshed();
                    break;
                case 2010: {
                    DiscountsModel discountsModel = JsonUtils.fromJson(obj.toString(), DiscountsModel.class);
                    if (discountsModel != null && discountsModel.getData() != null) {
                        view.showDiscounts(discountsModel.getData());
                    }
                }
                break;
                case 2020: {
                    // Requests bottom page 1 with no goods ids before parsing, so the bottom
                    // section loads even when this response has no data.
                    loadHomeBottomData(null, 1);
                    HomeMidBean data = JsonUtils.fromJson(obj.toString(), HomeMidBean.class);
                    if (data != null && data.getData() != null) {
                        HomeMidBean.PromotionBean promotionBean = data.getData();

                        // Holds only the non-empty promotion lists, in group, special, buy, full
                        // order. It therefore has 0 to 4 entries and is shown even when empty.
                        List<List<HomeMidBean.PromotionBean.PromotionListBean>> tmpList = new ArrayList<>();

                        // 4种优惠活动
                        if (promotionBean.getPromotion_group_list() != null && promotionBean.getPromotion_group_list().size() > 0) {
                            tmpList.add(promotionBean.getPromotion_group_list());
                        }
                        if (promotionBean.getPromotion_special_list() != null && promotionBean.getPromotion_special_list().size() > 0) {
                            tmpList.add(promotionBean.getPromotion_special_list());
                        }
                        if (promotionBean.getPromotion_buy_list() != null && promotionBean.getPromotion_buy_list().size() > 0) {
                            tmpList.add(promotionBean.getPromotion_buy_list());
                        }
                        if (promotionBean.getPromotion_full_list() != null && promotionBean.getPromotion_full_list().size() > 0) {
                            tmpList.add(promotionBean.getPromotion_full_list());
                        }
                        view.showPromotionGroups(tmpList);

                        //组合包购
                        if (!ListUtils.isEmpty(promotionBean.getPromotion_package_list())) {
                            // adapterListener goes with the package list, so package clicks come
                            // back to onPackageItemClicked.
                            view.showPackages(promotionBean.getPromotion_package_list(), adapterListener);
                        } else {
                            view.hidePackages();
                        }
                    }
                }
                break;

                case 2021: {
                    // Starts the middle-section request before parsing, so it runs even if this
                    // body cannot be parsed.
                    loadHomeMidData();

                    HomeTopBean data = JsonUtils.fromJson(obj.toString(), HomeTopBean.class);
                    if (data != null && data.getData() != null) {
                        HomeTopBean.HomeTopData homeTopData = data.getData();

                        // banner
                        view.showBanners(homeTopData.getBanner());
                        // 通栏
                        view.showMessages(homeTopData.getMsg_list());
                        // 图标
                        view.showTags(homeTopData.getTags());
                        // 分类
                        view.showCategories(homeTopData.getCategory_list());
                        // 品牌
                        view.showBrands(homeTopData.getBrand_list());
                        view.showWebPush(homeTopData.getWeb_push());
                    } else {
                        view.showBanners(null);
                    }
                }
                break;
                case 2022: {
                    HomeBottomBean data = JsonUtils.fromJson(obj.toString(), HomeBottomBean.class);
                    if (data != null) {
                        // Any parsed body is passed on, including one whose inner data is null.
                        view.showHomeBottom(data.getData());
                    }
                }
                break;

                case 902:
                    view.onTokenInvalid();
                    break;

                case 404:
                {
                    NOptionsResult result = JsonUtils.fromJson(obj.toString(), NOptionsResult.class);
                    if (result != null) {
                        if (result.getData() != null) {
                            // Only a parsed body with non-null data reaches the view. The same
                            // pattern holds for discounts, promotions, goods detail and version
                            // updates.
                            view.showMultiOptions(result.getData());
                        }
                    }
                }
                break;
                case 466: {
                    if (obj != null) {
                        OrgPromotionBean resBean = JsonUtils.parseJson(obj.toString(), OrgPromotionBean.class);
                        if (resBean != null) {
                            if (resBean.getData() != null) {
                                view.showPromotions(resBean.getData());
                            }
                        }
                    }
                }
                break;
                case 405:
                    if (obj != null) {
                        NGoodsDetailResult result = JsonUtils.fromJson(obj.toString(), NGoodsDetailResult.class);
                        if (result != null && result.getData() != null) {
                            view.showGoodsDetail(result.getData());
                        }
                    }
                    break;
                case 608: {

                    UpdateDHBResult updateDHBResult = JsonUtils.fromJson(obj.toString(), UpdateDHBResult.class);
                    if (updateDHBResult != null && updateDHBResult.getData() != null) {
                        view.showVersionUpdate(updateDHBResult.getData());
                    }
                }
                break;
                default:
                    break;
            }
            // Runs after every action code, handled or not, and closes the loading dialog.
            LoadingDialog.dismiss();
        }

        @Override
        public void networkFailure(int action, Object obj) {
            // Failures end here whatever the action code and only notify the view.
            view.onNetworkFailure();
        }
    };
}
