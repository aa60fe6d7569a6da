/*
 * Lists AddressEntity items with a delete button per row, reusing recycled rows through an
 * AddressViewHolder kept in the view's tag; the row id is the entity's addressId.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.AddressEntity;

import java.util.ArrayList;

public class AddressListAdapter extends BaseListAdapter {

    private static final String TAG = AddressListAdapter.class.getSimpleName();

    private Context context;
    /**
     * Raw list; every element must be an AddressEntity, or the casts in getItemId and bindView
     * throw ClassCastException.
     */
    private ArrayList items;
    OnItemClickListener listener;

    public AddressListAdapter(Context context, ArrayList items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((AddressEntity) items.get(position)).addressId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false because the parent list adds the row itself; the
            // holder is built once per new view.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_address_list, parent, false);
            holder = new AddressViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public void bindView(AddressViewHolder holder, int position) {
        AddressEntity item = (AddressEntity) items.get(position);
        holder.getAddress().setText(item.address);
        // A new listener is set on every bind, so a recycled row's delete button acts on the
        // entity it now shows.
        holder.getDelete().setOnClickListener(new ItemListClickListener(this, item));
    }
}
