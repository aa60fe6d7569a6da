/*
 * Receives BillAdapter row taps: the hand-in label, or the bill's content area.
 */
package com.evnerel.deliveryman.ui.adapter;

import com.evnerel.deliveryman.entity.BillEntity;

public interface OnBillActionListener {
    public void onHandInClick(BillEntity entity);

    public void onBillSelected(BillEntity entity);
}
