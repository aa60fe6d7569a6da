/*
 * Reads the openid field from the reply and hands it to AccountActivity's handler as message 292,
 * with the id in obj. The loading dialog is dismissed here only on the failure paths: a network
 * error, an HTTP error status or an unparsable body. On the success path this class leaves the
 * dialog showing.
 */
package com.evnerel.deliveryman.ui;

import android.os.Message;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.LoadingDialog;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * openID请求回调
 */
class AccountOpenIdCallback extends TextCallback {
    final AccountActivity activity;

    AccountOpenIdCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (!response.isSuccessful()) {
            LoadingDialog.dismissLoading();
            return;
        }
        Logger.debug(AccountActivity.TAG, responseBody);
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            // optString returns an empty string when openid is missing, so message 292 is still
            // sent, carrying an empty id.
            String openId = jsonObject.optString("openid");
            Message message = new Message();
            message.what = 292;
            message.obj = openId;
            activity.handler.sendMessage(message);
        } catch (JSONException e) {
            Logger.error(AccountActivity.TAG, e.getMessage());
            LoadingDialog.dismissLoading();
        }
    }
}
