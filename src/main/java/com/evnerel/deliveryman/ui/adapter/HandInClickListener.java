/*
 * Sends a tap on a bill's hand-in label to the adapter's OnBillActionListener through
 * onHandInClick. It checks at tap time that a listener is set and ignores the tap otherwise.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

import com.evnerel.deliveryman.entity.BillEntity;

class HandInClickListener implements View.OnClickListener {
    final BillAdapter adapter;
    final BillEntity bill;

    HandInClickListener(BillAdapter adapter, BillEntity billEntity) {
        this.adapter = adapter;
        this.bill = billEntity;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onHandInClick(this.bill);
        }
    }
}
