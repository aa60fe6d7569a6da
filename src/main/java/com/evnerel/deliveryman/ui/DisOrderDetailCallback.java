/*
 * Handles a server reply for DisOrderDetailActivity. When Success is true, it posts a task that
 * refreshes MainActivity's orders and leaves the screen. When Success is false, it shows the
 * server's Message or the default error text. Network failures, HTTP errors and unparsable bodies
 * produce no toast, and only the last of these is logged.
 */
package com.evnerel.deliveryman.ui;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class DisOrderDetailCallback extends TextCallback {
    final DisOrderDetailActivity activity;

    DisOrderDetailCallback(DisOrderDetailActivity activity) {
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
                    // Posting moves the refresh and the back navigation onto the handler's thread.
                    activity.handler.post(new DisOrderDetailRefreshTask(this));
                } else {
                    activity.postShortToast(jsonObject.optString("Message", BaseActivity.defaultErrorMessage));
                }
            } catch (JSONException e) {
                Logger.error(DisOrderDetailActivity.TAG, e.getMessage());
            }
        }
    }
}
