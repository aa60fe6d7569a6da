/*
 * Runs on the thread that creates it and applies background results to FinancialFragment by
 * reading and writing the fragment's fields directly. A loaded page is merged into the list, a
 * failed load moves the page counter back, and a pay message copies the fragment's selected
 * payment into a WeChat PayReq and sends it.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.evnerel.deliveryman.log.Logger;

class FinancialHandler extends Handler {
	final FinancialFragment mFragment;

	FinancialHandler(FinancialFragment fragment) {
		super();
		this.mFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// merge the newly loaded page into the list
		case FinancialFragment.MSG_UPDATE_LIST:
			mFragment.isLoading = false;
			// More pages are expected only while a request returns items, so an empty page marks
			// the end of the list.
			mFragment.hasMore = mFragment.pendingItems != null && mFragment.pendingItems.size() > 0;
			if (mFragment.pendingItems != null && mFragment.pendingItems.size() > 0) {
				// Page 1 replaces the list and later pages append to it. Clearing pendingItems
				// afterwards means a repeated message cannot add the same rows twice.
				if (mFragment.page == 1) {
					mFragment.items.clear();
				}
				mFragment.items.addAll(mFragment.pendingItems);
				mFragment.pendingItems.clear();
			}
			if (mFragment.items.size() > 0) {
				mFragment.showNoData(false);
				mFragment.adapter.notifyDataSetChanged();
			} else {
				mFragment.showNoData(true);
			}
			break;
		// nothing returned for the requested page
		case FinancialFragment.MSG_LOAD_FAILED:
			mFragment.isLoading = false;
			if (mFragment.page == 1) {
				mFragment.showNoData(true);
			} else {
				// Moves the counter back so it points at the last page that loaded. For example,
				// if page 3 fails, page drops to 2. A first-page failure just shows the empty
				// view.
				mFragment.page--;
			}
			break;
		// launch the WeChat payment
		case FinancialFragment.MSG_PAY:
			PayReq req = new PayReq();
			req.appId = mFragment.selectedPayment.appId;
			req.partnerId = mFragment.selectedPayment.partnerId;
			req.prepayId = mFragment.selectedPayment.prepayId;
			req.packageValue = mFragment.selectedPayment.packageValue;
			req.nonceStr = mFragment.selectedPayment.nonceStr;
			req.timeStamp = mFragment.selectedPayment.timeStamp;
			req.sign = mFragment.selectedPayment.sign;
            Logger.debug(FinancialFragment.TAG, mFragment.selectedPayment.toString());
			if (mFragment.wxApi != null) {
				// The app is registered before sendReq on every payment. The result is only
				// logged, so a failed launch is not reported to the user.
				mFragment.wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
				boolean result = mFragment.wxApi.sendReq(req);
				Logger.debug(FinancialFragment.TAG, result ? "调用成功" : "调用失败");
			}
			break;
		}
	}
}
