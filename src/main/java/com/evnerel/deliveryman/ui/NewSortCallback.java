/*
 * Submits the sort action and reports the outcome to NewSortActivity's handler: success removes
 * the order from OrderCache and posts message 17, while a transport failure, a server refusal or
 * an unparsable body posts message 18. A non-success HTTP status posts nothing.
 */
package com.evnerel.deliveryman.ui;

import android.os.Message;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.model.account.OrderCache;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class NewSortCallback extends TextCallback {

    final NewSortActivity activity;

    NewSortCallback(NewSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // The IOException message can be null; the fixed failure text stands in for it, since the
        // handler calls toString on the text.
        sendErrorMessage(e.getMessage() != null ? e.getMessage() : "请求失败");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(responseBody);
                if (json.optBoolean("Success", false)) {
                    // The cache entry is removed before message 17 is posted, since that message
                    // refreshes the main orders and closes the screen.
                    OrderCache.removeOrder(activity, 2, activity.order);
                    activity.handler.sendEmptyMessage(17);
                } else {
                    // A refusal shows the server's Message field, or the fixed failure text when
                    // it is absent.
                    sendErrorMessage(json.optString("Message", "请求失败"));
                }

            } catch (JSONException e) {
                Logger.error(NewSortActivity.TAG, e.getMessage());
                sendErrorMessage(e.getMessage());
            }
        }
    }

    private void sendErrorMessage(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        activity.handler.sendMessage(message);
    }
}
