/*
 * Holds the single text view of an address grid cell, looked up once per inflated view.
 */
package com.evnerel.deliveryman.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class AddressViewHolder {
    TextView text;
    public AddressViewHolder(View view) {
        text = (TextView) view.findViewById(R.id.text);
    }
}
