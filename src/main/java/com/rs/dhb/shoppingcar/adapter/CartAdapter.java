/*
 * Maps each row's type string to a layout resource id, and each layout id to a holder constructor;
 * the static block fills both maps once. The layout id itself is the RecyclerView view type.
 * getDataViewType turns a row into its layout id, createDefaultViewHolder inflates that id and
 * builds the holder registered for it, and onBindItem hands the whole row to that holder's bind.
 */
package com.rs.dhb.shoppingcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rs.dhb.base.adapter.cart.BaseCartAdapter;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.base.adapter.cart.holder.CollaboratorHolder;
import com.rs.dhb.base.adapter.cart.holder.EmptyGoodsHolder;
import com.rs.dhb.base.adapter.cart.holder.EmptyUnableGoodsHolder;
import com.rs.dhb.base.adapter.cart.holder.GoodsHolder;
import com.rs.dhb.base.adapter.cart.holder.GoodsSplitHolder;
import com.rs.dhb.base.adapter.cart.holder.InvalidGoodsHeadHolder;
import com.rs.dhb.base.adapter.cart.holder.InvalidGoodsHolder;
import com.rs.dhb.base.adapter.cart.holder.LineHolder;
import com.rs.dhb.base.adapter.cart.holder.MultiSpecGoodsHeadHolder;
import com.rs.dhb.base.adapter.cart.holder.MultiSpecHolder;
import com.rs.dhb.base.adapter.cart.holder.PackageGoodsHolder;
import com.rs.dhb.base.adapter.cart.holder.PromotionHolder;
import com.rs.dhb.base.adapter.cart.holder.PromotionPackageBuyHolder;
import com.rs.dhb.base.adapter.cart.holder.SelfHolder;
import com.rs.dhb.base.adapter.cart.holder.UnableGoodsHolder;
import com.rs.dhb.shoppingcar.model.NewCartResult.DataBean.ListBean;
import com.rs.ipc.R;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The cart's rows: each row type has its layout, and each layout its holder. An empty cart shows the
 * empty-goods row (the view type provider's header layout).
 */
public class CartAdapter extends BaseCartAdapter<ListBean> {
    /**
     * Row type to layout id. Several types may share one layout, as the three line types share
     * cart_line.
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();
    /**
     * Keyed by layout id, not by row type, so a shared layout maps to a single factory. A later
     * put for the same layout replaces the earlier one.
     */
    private static final Map<Integer, Function<View, BaseCartViewHolder>> HOLDERS = new HashMap<>();

    static {
        add("goods", R.layout.cart_goods, GoodsHolder::new);
        add("multi_head", R.layout.cart_multi_spec_head, MultiSpecGoodsHeadHolder::new);
        add("multi_spec", R.layout.cart_multi_spec, MultiSpecHolder::new);
        add("promotion", R.layout.cart_promotion, PromotionHolder::new);
        add("package_buy", R.layout.cart_promotion_package_buy, PromotionPackageBuyHolder::new);
        add("package_goods", R.layout.cart_package_goods, PackageGoodsHolder::new);
        add("invalid_head", R.layout.cart_invalid_goods_head, InvalidGoodsHeadHolder::new);
        add("invalid_goods", R.layout.cart_invalid_goods, InvalidGoodsHolder::new);
        add("unable_head", R.layout.cart_empty_unable_goods, EmptyUnableGoodsHolder::new);
        add("unable_goods", R.layout.cart_unable_goods, UnableGoodsHolder::new);
        add("split", R.layout.cart_goods_split, GoodsSplitHolder::new);
        add("collaborator", R.layout.cart_collaborator, CollaboratorHolder::new);
        add("self", R.layout.cart_self, SelfHolder::new);
        // The three line types share one layout, so they get the same view type and their
        // LineHolders are recycled among each other.
        add("line_short", R.layout.cart_line, LineHolder::new);
        add("line_full", R.layout.cart_line, LineHolder::new);
        add("line_group", R.layout.cart_line, LineHolder::new);
        // The empty row has no row type, so only its holder is registered. createDefaultViewHolder
        // finds it by layout id when the header view type is asked for.
        HOLDERS.put(R.layout.cart_empty_goods, EmptyGoodsHolder::new);
    }

    /**
     * Registers both directions at once. Registering a second type with an already used layout
     * overwrites that layout's factory.
     */
    private static void add(String type, int layout, Function<View, BaseCartViewHolder> holder) {
        LAYOUTS.put(type, layout);
        HOLDERS.put(layout, holder);
    }

    @Override
    public int getDataViewType(int position) {
        // Returns the layout id as the view type. For example, a row of type "promotion" yields
        // R.layout.cart_promotion, which createDefaultViewHolder later inflates directly.
        return LAYOUTS.get(items.get(position).getType());
    }

    @Override
    public BaseCartViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated as a layout id, which works only because every view type here is a
        // layout resource. With attachToRoot false, the RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // A layout with no registered factory still gets a plain BaseCartViewHolder, so inflation
        // succeeds and binding is left to the base holder.
        return HOLDERS.containsKey(viewType) ? HOLDERS.get(viewType).apply(view) : new BaseCartViewHolder(view);
    }

    @Override
    public void onBindViewType(BaseCartViewHolder holder, int viewType) {
    }

    /** The empty row is made as a header, which initViewHolder skips; its taps reach the listener too. */
    @Override
    protected void onHeaderViewHolderCreated(BaseCartViewHolder holder) {
        initViewHolder(holder, R.layout.cart_empty_goods);
    }

    @Override
    public void onBindItem(BaseCartViewHolder holder, ListBean object, int position) {
        // The adapter does no per-type binding; each holder reads what it needs from the full row.
        holder.bind(object);
    }

    @Override
    public void onBindEmptyViewHolder(BaseCartViewHolder holder) {
        // The empty row has no ListBean, so its holder's bind receives null.
        holder.bind(null);
    }
}
