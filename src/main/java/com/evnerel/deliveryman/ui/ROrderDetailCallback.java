/*
 * Handles a server reply for ROrderDetailActivity. With Success true, it posts
 * ROrderDetailBackTask to the activity's handler, so MainActivity refreshes and the screen closes.
 * With Success false, it shows the server's Message or the default error text. Network failures,
 * HTTP errors and unparsable bodies show nothing, and only the last of these is logged.
 */
package com.evnerel.deliveryman.ui;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ROrderDetailCallback extends TextCallback {
    final ROrderDetailActivity activity;

    ROrderDetailCallback(ROrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                if (jsonObject.optBoolean("Success", false)) {
                    activity.handler.post(new ROrderDetailBackTask(this));
                } else {
                    activity.postShortToast(jsonObject.optString("Message", BaseActivity.defaultErrorMessage));
                }
            } catch (JSONException e) {
                Logger.error(ROrderDetailActivity.TAG, e.getMessage());
            }
        }
    }
}
