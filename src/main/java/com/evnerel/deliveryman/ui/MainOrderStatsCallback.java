/*
 * Fetches order counts for the main screen: a reply with Success true and a Data object is mapped
 * to OrderQuantityCache with fastjson, stored in activity.orderQuantity, and announced to the
 * activity's handler as message 291.
 */
package com.evnerel.deliveryman.ui;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.model.account.OrderQuantityCache;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class MainOrderStatsCallback extends TextCallback {
    final MainActivity activity;

    MainOrderStatsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // Failed transfers are logged after the superclass has handled them; nothing is sent to
        // the handler.
        Logger.error(MainActivity.TAG, e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                if (jsonObject.optBoolean("Success", false)) {//获取数据成功
                    if (jsonObject.optJSONObject("Data") != null) {
                        // Like the courier callback, this overwrites the stored value before
                        // checking it, so a null result replaces earlier counts.
                        activity.orderQuantity = JSON.parseObject(jsonObject.optJSONObject("Data").toString(), OrderQuantityCache.class);
                        if (activity.orderQuantity != null) {
                            activity.handler.sendEmptyMessage(291);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error(MainActivity.TAG, e.getMessage());
            }
        }
    }
}
