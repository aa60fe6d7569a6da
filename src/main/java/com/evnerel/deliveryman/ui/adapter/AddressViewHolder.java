/*
 * Looks up a row's address text and delete icon once by id and keeps them, so a reused row view
 * can be rebound without searching its view tree again.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class AddressViewHolder {

    private TextView address;

    private ImageView delete;

    public AddressViewHolder(View view) {
        address = (TextView) view.findViewById(R.id.address);
        delete = (ImageView) view.findViewById(R.id.delete);
    }

    public TextView getAddress() {
        return address;
    }

    public ImageView getDelete() {
        return delete;
    }

}
