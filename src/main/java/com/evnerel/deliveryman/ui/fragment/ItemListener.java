/*
 * Passes a click on an address row to the owning ItemListFragment, which opens its sheet dialog
 * for that address.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.ui.adapter.OnItemClickListener;

class ItemListener implements OnItemClickListener {

    final ItemListFragment owner;

    ItemListener(ItemListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onItemClick(AddressEntity address) {
        owner.showSheetDialog(address);
    }
}
