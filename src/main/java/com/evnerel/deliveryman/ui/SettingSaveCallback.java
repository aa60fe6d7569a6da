/*
 * Handles the reply to saving settings for SettingActivity. The shared loading dialog is dismissed
 * on every outcome. On Success true, it shows a confirmation and sends message 16; on Success
 * false, it shows the server's Message or the default error text. HTTP errors and unparsable
 * bodies show nothing, and the unparsable case is logged.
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
 * 保存设置信息请求回调
 */
class SettingSaveCallback extends TextCallback {
    final SettingActivity activity;

    SettingSaveCallback(SettingActivity activity) {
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
                // The switch flips only after the server confirms the save, so a rejected or
                // failed request leaves it unchanged.
                if (jsonObject.optBoolean("Success", false)) {
                    activity.postShortToast("设置成功");
                    // Message 16 has the handler flip the push switch.
                    activity.handler.sendEmptyMessage(16);
                } else {
                    activity.postShortToast(jsonObject.optString("Message", BaseActivity.defaultErrorMessage));
                }
            } catch (JSONException e) {
                Logger.error(SettingActivity.TAG, e.getMessage());
            }
        }
    }
}
