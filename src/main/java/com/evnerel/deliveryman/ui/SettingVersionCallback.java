/*
 * Handles the app version reply for SettingActivity and forwards its Data object to the activity's
 * handler as message 293, with the object in obj. The loading dialog is dismissed on every
 * outcome. Nothing is shown when Success is false, Data is missing, the HTTP status is an error or
 * the body cannot be parsed. Only the parse failure is logged.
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
 * 获取app版本号请求回调
 */
class SettingVersionCallback extends TextCallback {
    final SettingActivity activity;

    SettingVersionCallback(SettingActivity activity) {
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
        LoadingDialog.dismissLoading();
        if (response.isSuccessful()) {
            Logger.debug(SettingActivity.TAG, responseBody);
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                // Both conditions must hold, so the cast of msg.obj in SettingHandler never
                // receives null from this callback.
                if (jsonObject.optBoolean("Success", false) && jsonObject.optJSONObject("Data") != null) {
                    JSONObject dataObject = jsonObject.optJSONObject("Data");
                    Message message = new Message();
                    message.what = 293;
                    message.obj = dataObject;
                    activity.handler.sendMessage(message);
                }
            } catch (JSONException e) {
                Logger.error(SettingActivity.TAG, e.getMessage());
            }
        }
    }
}
