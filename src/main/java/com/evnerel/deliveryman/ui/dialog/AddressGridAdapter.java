/*
 * Feeds the address grid in the selection sheet. Each cell is a recycled text view showing one
 * AddressEntity's address. Item ids come from the entity's addressId, so the grid's item-click
 * listener receives that id.
 */
package com.evnerel.deliveryman.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.AddressEntity;

import java.util.ArrayList;

class AddressGridAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to AddressEntity when ids are read or cells are bound.
     */
    private ArrayList addresses;
    private Context context;

    public AddressGridAdapter(Context context, ArrayList addresses) {
        this.addresses = addresses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((AddressEntity) addresses.get(position)).addressId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AddressViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_select_address, null, false);
            holder = new AddressViewHolder(view);
            view.setTag(holder);
        } else {
            // Reuses the holder that was stored in the tag when this cell view was first inflated.
            holder = (AddressViewHolder) view.getTag();
        }
        AddressEntity ae = (AddressEntity) addresses.get(position);
        // Only the address text is bound; no other entity field is shown.
        holder.text.setText(ae.address);
        return view;
    }
}
