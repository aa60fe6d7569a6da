/*
 * Sends actions from the bill list adapter back to FinancialFragment. Selecting a bill opens its
 * detail through the fragment's activity, keyed by the bill id as text. The hand-in action starts
 * payment for that bill.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.evnerel.deliveryman.entity.BillEntity;
import com.evnerel.deliveryman.ui.adapter.OnBillActionListener;

class RecordActionListener implements OnBillActionListener {

    final FinancialFragment owner;

    RecordActionListener(FinancialFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onBillSelected(BillEntity item) {
        owner.activity.showBillDetail(String.valueOf(item.billId));
    }

    @Override
    public void onHandInClick(BillEntity item) {
        owner.startPay(item);
    }
}
