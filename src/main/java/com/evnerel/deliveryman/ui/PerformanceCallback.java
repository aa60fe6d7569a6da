/*
 * Turns the performance statistics reply into a BusinessStatistics on PerformanceActivity and tags
 * it with the activity's courierId. It then sends message 18 to the activity's handler. A reply
 * with Success false shows the server's Message or the default error text. Network failures do
 * nothing beyond the superclass call, and unparsable bodies are only logged.
 */
package com.evnerel.deliveryman.ui;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.BusinessStatistics;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绩效数据请求回调
 */
class PerformanceCallback extends TextCallback {
    final PerformanceActivity activity;

    PerformanceCallback(PerformanceActivity activity) {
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
                    JSONObject dataField = jsonObject.optJSONObject("Data");
                    // A missing Data object yields a new default-constructed BusinessStatistics,
                    // so message 18 still goes out and the old statistics are replaced rather than
                    // kept.
                    activity.statistics = dataField == null ?
                            new BusinessStatistics() :
                            JSON.parseObject(dataField.toString(), BusinessStatistics.class);
                    activity.statistics.statType = activity.courierId;
                    if (activity.statistics != null) {
                        activity.handler.sendEmptyMessage(18);
                    }
                } else {
                    activity.postShortToast(jsonObject.optString("Message", BaseActivity.defaultErrorMessage));
                }
            } catch (JSONException e) {
                Logger.error(PerformanceActivity.TAG, e.getMessage());
            }
        }
    }
}
