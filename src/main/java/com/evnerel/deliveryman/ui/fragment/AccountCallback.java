/*
 * Handles the reply to MyFragment's wallet request. A reply whose "Success" flag is true has its
 * "Data" object mapped to a WalletInfoCache and stored on the fragment. MSG_ACCOUNT is then posted
 * to the fragment's handler, which saves and shows the wallet on its own thread. Network failures
 * and bodies that fail to parse are only logged, so the screen keeps its cached balance.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.model.account.WalletInfoCache;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class AccountCallback extends TextCallback {

    final MyFragment fragment;

    AccountCallback(MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        Logger.error(MyFragment.TAG, e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                JSONObject responseObj = new JSONObject(responseBody);
                Logger.debug(MyFragment.TAG, responseObj.toString());
                if (responseObj.optBoolean("Success", false)) {
                    JSONObject data = responseObj.optJSONObject("Data");
                    // A successful reply with no "Data" object leaves the wallet as it was.
                    if (data != null) {
                        fragment.account = JSON.parseObject(data.toString(), WalletInfoCache.class);
                    }
                    // This also runs when "Data" was absent but an earlier reply left an account,
                    // so the handler saves and shows that older value again.
                    if (fragment.account != null) {
                        fragment.handler.sendEmptyMessage(MyFragment.MSG_ACCOUNT);
                    }
                }
            } catch (JSONException e) {
                Logger.error(MyFragment.TAG, e.getMessage());
            }
        }
    }
}
