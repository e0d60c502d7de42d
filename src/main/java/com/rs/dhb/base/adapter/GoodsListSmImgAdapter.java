/*
 * Binds a caller-owned list of GoodsItem into RecyclerView rows. onBindViewHolder fills each row's
 * text and installs the picture and add handlers. add either hands goods with options back to the
 * listener, or sends a one-unit CartRequest through GoodsUtils.addToCart and reports the result
 * when its callback runs. The handlers call the listener directly, so it has to be set before any
 * row is tapped. setFeatureEnabled only affects rows bound after it is called.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.dhb.goods.helper.GoodsUtils;
import com.rs.dhb.goods.model.CartRequest;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.ipc.R;
import com.rsung.dhbplugin.number.NumberUtils;
import com.rsung.dhbplugin.util.ListUtils;

import java.util.List;

/**
 * Goods rows with a small picture, name, price, promotions, cart number and an add button. A picture
 * tap reports 300 with the picture URL and the ImageView; an add tap reports 100 with the goods when
 * it has options, else adds one unit to the cart and reports 200 with its CartRequest.
 */
public class GoodsListSmImgAdapter extends RecyclerView.Adapter<GoodsListSmImgAdapter.Holder> {

    /**
     * These codes are the type argument of onBack, and the tag argument differs for each: the
     * goods item for 100, the cart result for 200, the picture URL for 300.
     */
    public static final int ADD_OPTIONS = 100;
    public static final int ADDED = 200;
    public static final int OPEN_PICTURE = 300;

    private final List<GoodsItem> items;
    /**
     * Starts as true, so whole-row taps open the picture until this is switched off.
     */
    private boolean featureEnabled = true;
    private GoodsListBigImgAdapter.OnItemActionListener listener;

    public GoodsListSmImgAdapter(List<GoodsItem> items) {
        this.items = items;
    }

    public List<GoodsItem> getItems() {
        return items;
    }

    /** With the feature on, a tap anywhere on a row acts as a tap on its picture. */
    public void setFeatureEnabled(boolean featureEnabled) {
        // Nothing is notified here, so rows that are already bound keep their current handlers
        // until they are bound again.
        this.featureEnabled = featureEnabled;
    }

    public void setOnItemActionListener(GoodsListBigImgAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list_sm_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final GoodsItem item = items.get(position);
        holder.name.setText(item.goods_name);
        // The price string is formatted with item.whole_price and then item.base_units, in that
        // order.
        holder.price.setText(holder.itemView.getContext().getString(R.string.jiage_scan, item.whole_price, item.base_units));

        // Promotion names are joined with single spaces; for example, names A and B give "A B".
        // The separator is added only once the builder already has text.
        StringBuilder promotions = new StringBuilder();
        if (item.goodsPromotion != null && !ListUtils.isEmpty(item.goodsPromotion.getPromotion_list())) {
            for (GoodsItem.Promotion promotion : item.goodsPromotion.getPromotion_list()) {
                promotions.append(promotions.length() > 0 ? " " : "").append(promotion.promotion_name);
            }
        }
        holder.promotion.setText(promotions);
        // With no promotion object or an empty list, the text is empty and the view is GONE.
        holder.promotion.setVisibility(promotions.length() > 0 ? View.VISIBLE : View.GONE);

        // The line shows only when cart_number, read through NumberUtils.toBigDecimal, has a
        // positive sign. For example, "3" shows it and "0" hides it.
        boolean inCart = NumberUtils.toBigDecimal(item.cart_number).signum() > 0;
        holder.cartNumber.setText(holder.itemView.getContext().getString(R.string.yijiagou_scan, item.cart_number, item.base_units));
        holder.cartNumber.setVisibility(inCart ? View.VISIBLE : View.GONE);

        // The position is read at tap time, so it follows moves and inserts made after binding.
        // The view passed on is always the row's ImageView, even when the whole row was tapped.
        View.OnClickListener openPicture = v -> listener.onBack(OPEN_PICTURE, holder.getAdapterPosition(), item.goods_picture, holder.img);
        holder.img.setOnClickListener(openPicture);
        if (featureEnabled) {
            holder.itemView.setOnClickListener(openPicture);
        }
        // The position is taken when the button is tapped and handed to add, which keeps it for
        // the cart callback that comes later.
        holder.add.setOnClickListener(v -> add(item, holder.getAdapterPosition(), v));
    }

    private void add(GoodsItem item, final int pos, final View v) {
        // Goods marked "T" for options are not added here. The listener gets the whole item and
        // the tapped view so it can handle the choice.
        if ("T".equals(item.options)) {
            listener.onBack(ADD_OPTIONS, pos, item, v);
            return;
        }
        // Otherwise the request is for exactly one of the item's base units, using its goods_id,
        // price_id and name.
        CartRequest request = new CartRequest();
        request.goods_id = item.goods_id;
        request.price_id = item.price_id;
        request.number = "1";
        request.units = item.base_units;
        request.goods_name = item.goods_name;
        // The listener hears about the add only from addToCart's callback, with the position
        // captured at tap time. The callback's code is not checked.
        GoodsUtils.addToCart(v.getContext(), request, (code, result) -> listener.onBack(ADDED, pos, result, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;
        final TextView price;
        final TextView promotion;
        final TextView cartNumber;
        final TextView add;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.goods_sm_img);
            name = itemView.findViewById(R.id.goods_sm_name);
            price = itemView.findViewById(R.id.goods_sm_price);
            promotion = itemView.findViewById(R.id.goods_sm_promotion);
            cartNumber = itemView.findViewById(R.id.goods_sm_cart_number);
            add = itemView.findViewById(R.id.goods_sm_add);
        }
    }
}
