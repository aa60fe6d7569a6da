/*
 * Copies a tapped address and its id into the activity's address entry, then dismisses the picker
 * dialog.
 */
package com.evnerel.deliveryman.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evnerel.deliveryman.entity.AddressEntity;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final NewSortActivity activity;
    AddressItemClickListener(NewSortActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.addresses, so that list must keep the order of the rows
        // shown.
        AddressEntity entity = activity.addresses.get(position);
        activity.addressEntry.setAddress(entity.address);
        activity.addressEntry.setAddressId(entity.addressId);
        activity.addressDialog.dismiss();
    }
}
