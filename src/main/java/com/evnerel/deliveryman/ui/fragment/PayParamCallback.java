/*
 * Handles the reply to the pay-parameter request for FinancialFragment. It closes the loading
 * dialog on both failure and response. A success maps "Data" with fastjson onto PayParamEntity in
 * the fragment's selectedPayment and then posts MSG_PAY so the handler can carry on with payment.
 * Refusals and malformed JSON end in a toast. Network errors are only logged. A non-successful
 * HTTP status gives no sign beyond the closed dialog.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.entity.PayParamEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.LoadingDialog;
import com.evnerel.deliveryman.storage.TextCallback;

/**
 * Fetches the pay parameters; on success it stores them in selectedPayment and sends
 * 17 to the handler.
 */
class PayParamCallback extends TextCallback {

    final FinancialFragment owner;

    PayParamCallback(FinancialFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        Logger.debug(FinancialFragment.TAG, e.getMessage());
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Closing the dialog first means it closes even if reading the body or parsing throws.
        LoadingDialog.dismissLoading();
        super.onResponse(response);
        Logger.debug(FinancialFragment.TAG, responseBody);
        if (response.isSuccessful()) {
            try {
                JSONObject jb = new JSONObject(responseBody);
                if (jb.optBoolean("Success", false)) {
                    JSONObject jData = jb.optJSONObject("Data");
                    // A success response whose "Data" object is absent gives no payment and sends
                    // no message.
                    owner.selectedPayment = jData == null ? null : JSON.parseObject(jData.toString(), PayParamEntity.class);
                    // selectedPayment is set before the message is posted, so the handler finds it
                    // when MSG_PAY is handled.
                    if (owner.selectedPayment != null) {
                        owner.handler.sendEmptyMessage(FinancialFragment.MSG_PAY);
                    }
                } else {
                    // Shows the server's "Message", or a fixed fallback text.
                    owner.postLongToast(jb.optString("Message", "请求失败"));
                }
            } catch (JSONException e) {
                owner.postLongToast("error:" + e.getMessage());
            }
        }
    }
}
