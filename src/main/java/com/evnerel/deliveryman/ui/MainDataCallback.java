/*
 * Loads the courier's profile: a successful JSON reply with Success true has its Data object
 * mapped to CourierEntity through fastjson and stored on the main activity, then message 292 tells
 * the activity's handler to use it. Transfer failures and non-success HTTP replies change nothing
 * and send no message.
 */
package com.evnerel.deliveryman.ui;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.CourierEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class MainDataCallback extends TextCallback {

    final MainActivity activity;

    MainDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Unlike the order-stats callback, a failed transfer is not logged here.
        super.onFailure(request, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(responseBody);
                if (json.optBoolean("Success", false)) {
                    // As in the order-stats callback, a missing Data object leaves the courier
                    // unchanged and sends no message.
                    if (json.optJSONObject("Data") != null) {
                        // The assignment happens before the null check, so a null parse result
                        // still replaces any earlier courier.
                        activity.courier = JSON.parseObject(json.optJSONObject("Data").toString(), CourierEntity.class);
                        if (activity.courier != null) {
                            activity.handler.sendEmptyMessage(292);
                        }
                    }
                }

            } catch (JSONException e) {
                Logger.error(MainActivity.TAG, e.getMessage());
            }
        }
    }
}
