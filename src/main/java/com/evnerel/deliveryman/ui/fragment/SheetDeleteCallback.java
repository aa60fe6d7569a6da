/*
 * Confirm handler for the address action sheet: its positive choice asks the owning
 * ItemListFragment to remove the address it was built with.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.ui.dialog.DialogCallback;

/**
 * Positive choice of the address action sheet: deletes the address.
 */
class SheetDeleteCallback implements DialogCallback {

    final ItemListFragment owner;
    final AddressEntity address;

    SheetDeleteCallback(ItemListFragment fragment, AddressEntity data) {
        owner = fragment;
        address = data;
    }

    @Override
    public void onConfirm() {
        owner.removeItem(address);
    }

}
