/*
 * Passes the AddressEntity captured at bind time to the adapter's listener on tap. It reads the
 * listener when tapped and does nothing if it is null.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

import com.evnerel.deliveryman.entity.AddressEntity;

class ItemListClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final AddressEntity item;

    ItemListClickListener(AddressListAdapter adapter, AddressEntity addressEntity) {
        this.adapter = adapter;
        this.item = addressEntity;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.item);
        }
    }
}
