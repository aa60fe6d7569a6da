/*
 * Handles the server reply to a withdrawal request made from AccountActivity. Both onFailure and
 * onResponse first dismiss the shared loading dialog. A network failure shows the exception
 * message. A reply with Success true shows a confirmation and posts a task that leaves the screen,
 * and a reply with Success false shows the server's Message. HTTP errors and unparsable bodies end
 * without a toast, and the unparsable case is logged.
 */
package com.evnerel.deliveryman.ui;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.LoadingDialog;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现回调
 */
class AccountExtractCallback extends TextCallback {
    final AccountActivity activity;

    AccountExtractCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        LoadingDialog.dismissLoading();
        activity.postShortToast(e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        LoadingDialog.dismissLoading();
        if (response.isSuccessful()) {
            Logger.debug(AccountActivity.TAG, "applyExtract:" + responseBody);
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                if (jsonObject.optBoolean("Success", false)) {
                    activity.postShortToast("申请成功");
                    // Leaving the screen is posted to the activity's handler so onBackPressed runs
                    // on that handler's thread rather than inside this callback.
                    activity.handler.post(new AccountExtractSuccessTask(this));
                } else {
                    activity.postShortToast(jsonObject.optString("Message", "申请失败"));
                }
            } catch (JSONException e) {
                Logger.error(AccountActivity.TAG, e.getMessage());
            }
        }
    }
}
