/*
 * Each home section has its own show method, typed by the bean that carries it. HomeTopBean.Item
 * lists and one Item fill the top sections. HomeMidBean promotion and package types fill the
 * middle. HomeBottomBean.BottomData fills the bottom. Goods options, promotions, goods detail, app
 * config and version data come from their own result types. onTokenInvalid and onNetworkFailure
 * are the non-data outcomes an implementer must also handle.
 */
package com.rs.dhb.home.view;

import com.rs.dhb.base.callback.AdapterListener;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.home.model.HomeBottomBean;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.me.bean.UpdateDHBResult;

import java.util.List;
import java.util.Map;

/**
 * What HomePresenter shows; implementers are support Fragments.
 */
public interface HomeView {

    void onPackageItemClicked(String packageId);

    void showHomeWarning();

    void showAppConfig(APPConfigResult.ConfigData data);

    void showUnreadState(boolean unread);

    void setNeedVerify(boolean needVerify);

    void refreshCart(String data);

    void onCartRefreshed();

    void showDiscounts(List<DiscountsModel.Discount> discounts);

    /**
     * Each inner list is one group of promotion entries, and the outer list keeps the groups in
     * display order.
     */
    void showPromotionGroups(List<List<HomeMidBean.PromotionBean.PromotionListBean>> groups);

    /**
     * The listener comes with the packages, so package rows report clicks through it rather than
     * through a view-owned handler.
     */
    void showPackages(List<HomeMidBean.PromotionBean.PackageBean> packages, AdapterListener listener);

    void hidePackages();

    void showBanners(List<HomeTopBean.Item> banners);

    void showMessages(List<HomeTopBean.Item> messages);

    void showTags(List<HomeTopBean.Item> tags);

    void showCategories(List<HomeTopBean.Item> categories);

    void showBrands(List<HomeTopBean.Item> brands);

    /**
     * A single Item, unlike the other top sections, which are lists.
     */
    void showWebPush(HomeTopBean.Item webPush);

    void showHomeBottom(HomeBottomBean.BottomData data);

    void onTokenInvalid();

    void showMultiOptions(NOptionsResult.NOptionsData data);

    void showPromotions(Map<String, GoodsItem.GoodsPromotion> promotions);

    void showGoodsDetail(NGoodsDetailResult.NGoodsDetailData data);

    void showVersionUpdate(UpdateDHBResult.UpdateData data);

    void onNetworkFailure();
}
