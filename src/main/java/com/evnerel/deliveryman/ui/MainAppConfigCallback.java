/*
 * Handles the app config reply: when the body parses as JSON with Success true and a Data object,
 * it hands that object to the main activity's handler. Failed transfers, non-success HTTP codes
 * and a missing or false field send nothing.
 */
package com.evnerel.deliveryman.ui;

import android.os.Message;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the app config and passes the raw Data object to the activity handler as message 293.
 */
class MainAppConfigCallback extends TextCallback {
    final MainActivity activity;

    MainAppConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // responseBody, inherited from TextCallback, is read only after the superclass has handled
        // the response.
        super.onResponse(response);
        if (response.isSuccessful()) {
            Logger.debug(MainActivity.TAG, responseBody);
            try {
                JSONObject json = new JSONObject(responseBody);
                if (json.optBoolean("Success", false)) {
                    if (json.optJSONObject("Data") != null) {
                        JSONObject config = json.optJSONObject("Data");
                        Message msg = new Message();
                        msg.what = 293;
                        msg.obj = config;
                        // The handler receives the JSONObject itself as msg.obj, not a parsed
                        // entity.
                        activity.handler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                // A malformed body is only logged.
                Logger.error(MainActivity.TAG, e.getMessage());
            }
        }
    }
}
