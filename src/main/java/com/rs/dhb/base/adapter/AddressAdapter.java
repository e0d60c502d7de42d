/*
 * Backs a list view with a caller-owned list of AddressModel rows. getView inflates layoutRes only
 * when no recycled view is passed in, fills every field from the item at that position, and
 * attaches a new click handler. When a row is tapped, that handler reports the position and item
 * to whichever listener is set at that moment.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.dhb.me.bean.AddressModel;
import com.rs.ipc.R;

import java.util.List;

/**
 * Rows of a client's addresses: consignee, contact, phone, address and the default mark. A row tap
 * reports its position and item; getItems is the list the rows show.
 */
public class AddressAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int pos, AddressModel item);
    }

    private final Context context;
    private final int layoutRes;
    private final List<AddressModel> items;
    private OnItemClickListener listener;

    /**
     * The caller's list is kept by reference, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    public AddressAdapter(Context context, int layoutRes, List<AddressModel> items, String clientId) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public List<AddressModel> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AddressModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        // A recycled row still holds the previous item's text and click handler, so every field
        // and the handler are set again for this item.
        final AddressModel item = items.get(position);
        ((TextView) convertView.findViewById(R.id.item_addr_consignee_tv)).setText(item.getConsignee());
        ((TextView) convertView.findViewById(R.id.item_addr_contact_tv)).setText(item.getContact());
        ((TextView) convertView.findViewById(R.id.item_addr_phone_tv)).setText(item.getPhone());
        ((TextView) convertView.findViewById(R.id.item_addr_address_tv))
                .setText(item.getAddress() + " " + item.getAddress_detail());
        // Only the exact string "T" shows the default mark. Null or any other value makes it GONE,
        // so it takes no space.
        convertView.findViewById(R.id.item_addr_default_tv)
                .setVisibility("T".equals(item.getIs_default()) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still gets
                // taps. With none set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        return convertView;
    }
}
