/*
 * Forwards a tap on a bill row to the adapter's OnBillActionListener with the bill captured at
 * bind time. The listener is read at tap time, and a null one makes the tap do nothing.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

import com.evnerel.deliveryman.entity.BillEntity;

class BillSelectClickListener implements View.OnClickListener {
    final BillAdapter adapter;
    final BillEntity bill;

    BillSelectClickListener(BillAdapter adapter, BillEntity billEntity) {
        this.adapter = adapter;
        this.bill = billEntity;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onBillSelected(this.bill);
        }
    }
}
