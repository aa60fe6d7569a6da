package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads every order for the pick-up into pendingItems, then signals the handler, which fills items
 * and sums totals on the main thread.
 */
class OrderDetailCallback extends TextCallback {

    final OrderDetailFragment owner;

    OrderDetailCallback(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);

        owner.isLoading = false;
        owner.handler.sendEmptyMessage(OrderDetailFragment.MSG_LOAD_FAILED);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        owner.isLoading = false;

        if (response.isSuccessful()) {

            // Replaces the list, so a failed reply also leaves it empty.
            owner.pendingItems = new ArrayList();

            try {
                JSONObject result = new JSONObject(responseBody);
                if (result.optBoolean("Success", false)) {
                    JSONArray data = result.optJSONArray("Data");
                    // A missing Data array still sends 34, with an empty list.
                    if (data == null) {
                        owner.handler.sendEmptyMessage(OrderDetailFragment.MSG_UPDATE);
                    } else {
                        owner.pendingItems = JSON.parseArray(data.toString(), DeliveryOrder.class);

                        owner.handler.sendEmptyMessage(OrderDetailFragment.MSG_UPDATE);
                    }
                } else {
                    owner.handler.sendEmptyMessage(OrderDetailFragment.MSG_LOAD_FAILED);

                    String msg = result.optString("Message", "");
                    // The toast is posted to the main thread, since this runs on the network thread.
                    owner.postLongToast(msg);
                }
            } catch (JSONException e) {
                owner.handler.sendEmptyMessage(OrderDetailFragment.MSG_LOAD_FAILED);
            }
        }
    }

}
