/*
 * Parses one page of the distribution report for DistributionReportFragment. On a JSON reply whose
 * Success flag is true, the Data array becomes DeliveryOrder objects in the fragment's
 * pendingItems. MSG_PAGE_LOADED then tells the fragment's handler to merge them on the main
 * thread. Every other outcome sends MSG_LOAD_FAILED.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DistributionReportCallback extends TextCallback {

    final DistributionReportFragment owner;

    DistributionReportCallback(DistributionReportFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);

        // A transport failure takes the same path as a refused reply, so the handler steps the
        // page back.
        owner.handler.sendEmptyMessage(DistributionReportFragment.MSG_LOAD_FAILED);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        // A non-2xx reply counts as a failed page too, so the page counter is rolled back.
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(responseBody);
                if (result.optBoolean("Success", false)) {
                    JSONArray data = result.optJSONArray("Data");
                    // A missing or empty Data array still counts as a loaded page, with an empty
                    // list, which makes the handler set hasMore to false.
                    if (data != null && data.length() > 0) {
                        owner.pendingItems = JSON.parseArray(data.toString(), DeliveryOrder.class);
                    } else {
                        owner.pendingItems = new ArrayList();
                    }
                    owner.handler.sendEmptyMessage(DistributionReportFragment.MSG_PAGE_LOADED);
                } else {
                    owner.handler.sendEmptyMessage(DistributionReportFragment.MSG_LOAD_FAILED);
                }
            } catch (JSONException e) {
                // A body that is not JSON is logged and treated as a failed page.
                Logger.error(DistributionReportFragment.TAG, e.getMessage());
                owner.handler.sendEmptyMessage(DistributionReportFragment.MSG_LOAD_FAILED);

            }
        } else {
            owner.handler.sendEmptyMessage(DistributionReportFragment.MSG_LOAD_FAILED);
        }

    }

}
