/*
 * Parses the reply to the delivery-order list request on the network thread and passes it to
 * ItemsHandler. A Success reply stores the parsed orders in pendingItems and sends
 * MSG_UPDATE_LIST; a refused reply sends MSG_SHOW_EMPTY. Network failures, non-2xx statuses and
 * bodies that do not parse send no message, so the list and totals stay as they were.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadItemsCallback extends TextCallback {
    final DisOrderItemsFragment fragment;

    LoadItemsCallback(DisOrderItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);

    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            Logger.debug(DisOrderItemsFragment.TAG, responseBody);
            try {
                JSONObject result = new JSONObject(responseBody);
                if (result.optBoolean("Success", false)) {
                    JSONArray data = result.optJSONArray("Data");
                    // 34: list loaded, 33: nothing to show
                    if (data == null) {
                        // Without a Data array pendingItems is left alone. It is null before the
                        // first load and empty after one, so ItemsHandler empties the list either
                        // way.
                        fragment.handler.sendEmptyMessage(DisOrderItemsFragment.MSG_UPDATE_LIST);
                    } else {
                        // An empty array parses to an empty list, which ItemsHandler also treats
                        // as no orders.
                        fragment.pendingItems = JSON.parseArray(data.toString(), DeliveryOrder.class);
                        fragment.handler.sendEmptyMessage(DisOrderItemsFragment.MSG_UPDATE_LIST);
                    }
                } else {
                    fragment.handler.sendEmptyMessage(DisOrderItemsFragment.MSG_SHOW_EMPTY);
                }
            } catch (JSONException e) {
                Logger.debug(DisOrderItemsFragment.TAG, e.getMessage());
            }

        }
    }
}
