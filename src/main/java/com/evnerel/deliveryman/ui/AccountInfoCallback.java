/*
 * Parses the account information reply into a WalletInfoCache on AccountActivity and sends message
 * 291 to the activity's handler so it can refresh. A network failure or an unparsable body is only
 * logged. A reply with Success false shows the server's Message, or the default error text when
 * Message is absent.
 */
package com.evnerel.deliveryman.ui;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.model.account.WalletInfoCache;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息请求回调
 */
class AccountInfoCallback extends TextCallback {
    final AccountActivity activity;

    AccountInfoCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        Logger.error(AccountActivity.TAG, e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                if (jsonObject.optBoolean("Success", false)) {
                    // A missing "Data" object leaves walletInfo as it was.
                    JSONObject dataObject = jsonObject.optJSONObject("Data");
                    if (dataObject != null) {
                        // fastjson maps the fields of the Data object onto a new WalletInfoCache,
                        // which replaces the previous one on the activity.
                        activity.walletInfo = JSON.parseObject(dataObject.toString(), WalletInfoCache.class);
                    }
                    // Message 291 is also sent when Data was absent but an earlier reply left
                    // walletInfo set, so the screen redraws from the value it already holds.
                    if (activity.walletInfo != null) {
                        Logger.debug(AccountActivity.TAG, activity.walletInfo.toString());
                        activity.handler.sendEmptyMessage(291);
                    }
                } else {
                    activity.postShortToast(jsonObject.optString("Message", BaseActivity.defaultErrorMessage));
                }
            } catch (JSONException e) {
                Logger.error(AccountActivity.TAG, e.getMessage());
            }
        }
    }
}
