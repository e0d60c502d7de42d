package com.rs.dhb.base.adapter.cart;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.dhb.shoppingcar.model.NewCartResult;
import com.rs.dhb.view.InputView;
import com.rs.ipc.R;
import com.rsung.dhbplugin.util.StringUtils;

/**
 * A cart row. The holders of the row kinds override bind and fill their views with the helpers here;
 * views made clickable report their clicks to the ItemClickListener with the row's adapter position.
 */
public class BaseCartViewHolder extends RecyclerView.ViewHolder {
    private ItemClickListener itemClickListener;

    public BaseCartViewHolder(View itemView) {
        super(itemView);
    }

    /** Rows with no data of their own have nothing to fill. */
    public void bind(NewCartResult.DataBean.ListBean result) {
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * Passing false removes both the listener and clickability. Passing true reports clicks with
     * the position at click time, which is -1 for a row being removed.
     */
    public void setClickable(int viewId, boolean clickable) {
        View view = getView(viewId);
        view.setOnClickListener(clickable ? v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        } : null);
        // setOnClickListener by itself makes a view clickable, so this call is what turns clicking
        // off when clickable is false.
        view.setClickable(clickable);
    }

    /**
     * Casts, so viewId must name a TextView.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /** Sets the text and shows the view only when there is some. */
    public void setOptionalText(int viewId, String text) {
        setText(viewId, text);
        setVisible(viewId, !StringUtils.isEmpty(text));
    }

    public void setVisible(int viewId, boolean visible) {
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
    }

    /** No image loader is built in, so every goods picture shows as the placeholder. */
    public void loadImage(int viewId, String url) {
        ((ImageView) getView(viewId)).setImageResource(R.drawable.goods_placeholder);
    }

    /** A units name, or the row's own units when none is given. */
    public String getUnitsText(String units, NewCartResult.DataBean.ListBean result) {
        // Given units, such as "box", win. Without them the row's own units are used, or "" when
        // those are empty as well.
        if (!StringUtils.isEmptyValue(units)) {
            return units;
        }
        return StringUtils.isEmptyValue(result.getUnits()) ? "" : result.getUnits();
    }

    public void bindInputView(int viewId, NewCartResult.DataBean.ListBean result) {
        ((InputView) getView(viewId)).setNumber(result.getQuantity());
    }

    /** A package is ordered in sets: its row's quantity counts them. */
    public void bindPackageInputView(int viewId, NewCartResult.DataBean.ListBean result) {
        bindInputView(viewId, result);
    }

    /** A line view, tagged with its line type in the layout, shows only for rows of that type. */
    public void setLineType(int viewId, String type) {
        View view = getView(viewId);
        // The tag is compared with equals, so it must be a String equal to type. An untagged view
        // always hides.
        view.setVisibility(view.getTag() != null && view.getTag().equals(type) ? View.VISIBLE : View.GONE);
    }

    public interface ItemClickListener {
        void onItemClick(@NonNull View view, int position);

        void onItemAction(View v, int action, Object extra);
    }
}
