/*
 * Receives the AddressEntity of a tapped row from ItemListClickListener.
 */
package com.evnerel.deliveryman.ui.adapter;

import com.evnerel.deliveryman.entity.AddressEntity;

public interface OnItemClickListener {
    public void onItemClick(AddressEntity entity);
}
