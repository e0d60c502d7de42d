/*
 * Lays out the home page as plain text views and, in onCreateView, starts the presenter's first
 * loads: top sections, system settings, discounts, version and push. Each HomeView callback fills
 * or hides one section when its reply arrives. The goods list is paged: page holds the last page
 * shown, and the more button asks for the next one. goodsRows maps goods ids to rows, so
 * promotions that arrive later land on the right row. Tapping a goods row asks for its details,
 * and a goods with options then asks for those; both replies write into goodsDetail.
 */
package com.rs.dhb.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.dhb.base.activity.CommonWebActivity;
import com.rs.dhb.base.callback.AdapterListener;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.config.ConfigHelper;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.home.model.HomeBottomBean;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.home.presenter.HomePresenter;
import com.rs.dhb.home.view.HomeView;
import com.rs.dhb.me.bean.UpdateDHBResult;
import com.rs.ipc.R;
import com.rsung.dhbplugin.util.ListUtils;
import com.rsung.dhbplugin.util.PreferenceUtil;
import com.rsung.dhbplugin.util.StringUtils;
import com.rsung.dhbplugin.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page: one view per section, filled as HomePresenter's replies come.
 */
public class HomeFragment extends Fragment implements HomeView {

    /**
     * The presenter is created in onCreateView before any load, so every click handler and
     * callback can reach it.
     */
    private HomePresenter presenter;
    private TextView banners, messages, tags, categories, brands, verifyTip, discounts, promotions;
    private TextView more, goodsDetail, version;
    private LinearLayout packages, goods;
    /**
     * showPackages keeps this list so onPackageItemClicked can find a package's name by its id. It
     * is null until the first showPackages call.
     */
    private List<HomeMidBean.PromotionBean.PackageBean> packageList;
    /** The goods rows shown so far, by goods id. */
    private final Map<String, TextView> goodsRows = new HashMap<>();
    /**
     * This stays 0 until the first showHomeBottom, so a tap on more before then asks for page 1.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fgm_home, container, false);
        banners = root.findViewById(R.id.home_banners);
        messages = root.findViewById(R.id.home_messages);
        tags = root.findViewById(R.id.home_tags);
        categories = root.findViewById(R.id.home_categories);
        brands = root.findViewById(R.id.home_brands);
        verifyTip = root.findViewById(R.id.home_verify_tip);
        discounts = root.findViewById(R.id.home_discounts);
        promotions = root.findViewById(R.id.home_promotions);
        packages = root.findViewById(R.id.home_packages);
        goods = root.findViewById(R.id.home_goods);
        more = root.findViewById(R.id.home_more);
        goodsDetail = root.findViewById(R.id.home_goods_detail);
        version = root.findViewById(R.id.home_version);

        presenter = new HomePresenter(this);
        // Asks for the page after the last one shown; for example, page 2 once page 1 is in.
        more.setOnClickListener(v -> presenter.loadHomeBottomData(null, page + 1));
        root.findViewById(R.id.home_logout).setOnClickListener(v -> presenter.logout());

        // All views must be bound above before these loads start, because their replies write into
        // those views.
        presenter.loadHomeTopData();
        presenter.loadSystemSet();
        presenter.loadDiscounts();
        presenter.loadVersion();
        presenter.openPush();
        return root;
    }

    /** Names the items in one line; an empty or missing list hides the view. */
    private void showNames(TextView view, List<String> names) {
        // Every caller passes a list it built itself, never null. Names are joined by two spaces,
        // so ["A","B"] shows "A  B", and an empty list hides the view.
        view.setText(String.join("  ", names));
        view.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showItems(TextView view, List<HomeTopBean.Item> items) {
        List<String> names = new ArrayList<>();
        // A missing list counts as empty, so the section is hidden instead of failing.
        if (items != null) {
            for (HomeTopBean.Item item : items) {
                names.add(item.name);
            }
        }
        showNames(view, names);
    }

    @Override
    public void showBanners(List<HomeTopBean.Item> list) {
        showItems(banners, list);
    }

    @Override
    public void showMessages(List<HomeTopBean.Item> list) {
        showItems(messages, list);
    }

    @Override
    public void showTags(List<HomeTopBean.Item> list) {
        showItems(tags, list);
    }

    @Override
    public void showCategories(List<HomeTopBean.Item> list) {
        showItems(categories, list);
    }

    @Override
    public void showBrands(List<HomeTopBean.Item> list) {
        showItems(brands, list);
    }

    /** The pushed page opens in the web screen. */
    @Override
    public void showWebPush(HomeTopBean.Item webPush) {
        // A push with no url opens nothing.
        if (webPush != null && !StringUtils.isEmpty(webPush.url)) {
            Intent intent = new Intent(getContext(), CommonWebActivity.class);
            intent.putExtra("url", webPush.url);
            intent.putExtra("title", webPush.name);
            startActivity(intent);
        }
    }

    @Override
    public void showAppConfig(APPConfigResult.ConfigData data) {
        // "T" is stored only when the config says "T". Any other value, null included, stores "F".
        PreferenceUtil.saveValue(getContext(), ConfigHelper.FORBIDDEN_UNBIND_WECHAT,
                "T".equals(data.forbidden_unbind_wechat) ? "T" : "F");
    }

    /** The unread mark sits on the message button of the title bar. */
    @Override
    public void showUnreadState(boolean unread) {
        // The mark is looked up in the hosting activity's layout, not in this fragment's view.
        getActivity().findViewById(R.id.msg_point).setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNeedVerify(boolean needVerify) {
        verifyTip.setVisibility(needVerify ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHomeWarning() {
        ToastUtils.show(getContext(), getString(R.string.home_push_opened));
    }

    @Override
    public void showDiscounts(List<DiscountsModel.Discount> list) {
        List<String> names = new ArrayList<>();
        for (DiscountsModel.Discount discount : list) {
            names.add(discount.name);
        }
        showNames(discounts, names);
    }

    /** One line per kind of promotion. */
    @Override
    public void showPromotionGroups(List<List<HomeMidBean.PromotionBean.PromotionListBean>> groups) {
        List<String> lines = new ArrayList<>();
        // Each group becomes one line with its names joined by 、. For example, groups [[A,B],[C]]
        // give "A、B" and "C", and showNames then joins the lines with two spaces.
        for (List<HomeMidBean.PromotionBean.PromotionListBean> group : groups) {
            List<String> names = new ArrayList<>();
            for (HomeMidBean.PromotionBean.PromotionListBean promotion : group) {
                names.add(promotion.promotion_name);
            }
            lines.add(String.join("、", names));
        }
        showNames(promotions, lines);
    }

    /** One row per package; a tap goes back through the listener with the package id. */
    @Override
    public void showPackages(List<HomeMidBean.PromotionBean.PackageBean> list, AdapterListener listener) {
        packageList = list;
        // Old rows are removed first, so a repeated reply does not double the list.
        packages.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            HomeMidBean.PromotionBean.PackageBean bean = list.get(i);
            TextView row = new TextView(getContext());
            row.setPadding(0, 12, 0, 12);
            row.setText(getString(R.string.home_package_row, bean.package_name, bean.price));
            // The counter is copied to a final local because the lambda cannot capture the loop
            // variable i.
            final int position = i;
            row.setOnClickListener(v -> listener.adapterViewClicked(position, v, bean.package_id));
            packages.addView(row);
        }
        packages.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePackages() {
        packages.setVisibility(View.GONE);
    }

    @Override
    public void onPackageItemClicked(String packageId) {
        for (HomeMidBean.PromotionBean.PackageBean bean : packageList) {
            // The loop does not stop at a match, so two packages with the same id would each show
            // a toast.
            if (bean.package_id.equals(packageId)) {
                ToastUtils.show(getContext(), bean.package_name);
            }
        }
    }

    /**
     * Page 1 replaces the goods rows, later pages add to them; "more" shows while goods remain. A tap on
     * a row asks for the goods' details; the page's goods get their promotions.
     */
    @Override
    public void showHomeBottom(HomeBottomBean.BottomData data) {
        // A null reply leaves the list and page as they were.
        if (data == null) {
            return;
        }
        page = data.page;
        // Page 1 starts over, so reloading it replaces the rows instead of stacking them.
        if (page == 1) {
            goods.removeAllViews();
            goodsRows.clear();
        }
        for (GoodsItem item : data.list) {
            TextView row = new TextView(getContext());
            row.setPadding(0, 12, 0, 12);
            row.setText(getString(R.string.home_goods_row, item.goods_name, item.whole_price, item.base_units));
            // Details are looked up by the row's price id, not its goods id.
            row.setOnClickListener(v -> presenter.loadGoodsDetail(getActivity(), null, item.price_id));
            goods.addView(row);
            // If a goods id appears again, the map points to the newest row. The older row stays
            // in the layout but gets no promotions.
            goodsRows.put(item.goods_id, row);
        }
        // Counts the distinct goods shown against the total. For example, with count 25, 20 shown
        // keeps more visible and 25 hides it.
        more.setVisibility(goodsRows.size() < data.count ? View.VISIBLE : View.GONE);
        // Only this page's goods are sent, since earlier pages already asked for theirs.
        presenter.loadPromotions(data.list);
    }

    @Override
    public void showPromotions(Map<String, GoodsItem.GoodsPromotion> map) {
        for (Map.Entry<String, GoodsItem.GoodsPromotion> entry : map.entrySet()) {
            // Entries for goods that have no row, such as after page 1 cleared the list, are
            // skipped.
            TextView row = goodsRows.get(entry.getKey());
            if (row != null && !ListUtils.isEmpty(entry.getValue().getPromotion_list())) {
                List<String> names = new ArrayList<>();
                for (GoodsItem.Promotion promotion : entry.getValue().getPromotion_list()) {
                    names.add(promotion.promotion_name);
                }
                // The text is appended, such as "  [Sale、Gift]", so a second reply for the same
                // goods adds a second bracket.
                row.append("  [" + String.join("、", names) + "]");
            }
        }
    }

    /** A goods with options asks for them next. */
    @Override
    public void showGoodsDetail(NGoodsDetailResult.NGoodsDetailData data) {
        goodsDetail.setText(getString(R.string.home_goods_detail, data.goods_name, data.whole_price,
                data.base_units, data.stock));
        goodsDetail.setVisibility(View.VISIBLE);
        // Only "T" asks for options. Any other value, null included, stops at the detail text.
        if ("T".equals(data.options)) {
            presenter.loadMultiOptions(data.goods_id);
        }
    }

    @Override
    public void showMultiOptions(NOptionsResult.NOptionsData data) {
        List<String> names = new ArrayList<>();
        for (NOptionsResult.Option option : data.options_data) {
            names.add(option.options_name);
        }
        // The options go on a new line under the detail text that showGoodsDetail last set.
        goodsDetail.append("\n" + getString(R.string.home_options, String.join("、", names)));
    }

    @Override
    public void showVersionUpdate(UpdateDHBResult.UpdateData data) {
        version.setText(getString(R.string.home_new_version, data.version));
        // The version text is set even while hidden. Only need_update "T" shows it.
        version.setVisibility("T".equals(data.need_update) ? View.VISIBLE : View.GONE);
    }

    /** No request of this page answers 423 or 424: the cart screens send them. */
    @Override
    public void refreshCart(String data) {
    }

    @Override
    public void onCartRefreshed() {
    }

    @Override
    public void onTokenInvalid() {
        // The login screen is named by class string, and finishing the host activity takes the
        // home screen off the back stack.
        Intent intent = new Intent();
        intent.setClassName(getContext(), "com.rs.dhb.login.activity.LoginActivity");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onNetworkFailure() {
        // Every failure shows the same message, whatever the request was.
        ToastUtils.show(getContext(), getString(R.string.home_load_failed));
    }
}
