/*
 * Handles the reply to MyFragment's business summary request. When the reply's "success" flag is
 * true, the whole body is mapped to a BisStatisCache and stored on the fragment. MSG_SUMMARY is
 * then posted so the handler saves and shows it. Failures are only logged.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.model.account.BisStatisCache;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class SummaryCallback extends TextCallback {

    final MyFragment fragment;

    SummaryCallback(MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        Logger.debug(MyFragment.TAG, e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        Logger.debug(MyFragment.TAG, responseBody);
        if (response.isSuccessful()) {
            try {
                JSONObject responseObj = new JSONObject(responseBody);
                Logger.debug(MyFragment.TAG, responseObj.toString());
                if (responseObj.optBoolean("success", false)) {
                    // The whole body is mapped, not a nested object, so BisStatisCache fields are
                    // read from the top level of the reply.
                    fragment.summary = JSON.parseObject(responseBody, BisStatisCache.class);
                    if (fragment.summary != null) {
                        fragment.handler.sendEmptyMessage(MyFragment.MSG_SUMMARY);
                    }
                }
            } catch (JSONException e) {
                Logger.error(MyFragment.TAG, e.getMessage());
            }
        }
    }
}
