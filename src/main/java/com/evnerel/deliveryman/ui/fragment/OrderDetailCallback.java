package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads every order for the pick-up, fills items and sums totals on the network thread, then
 * signals the handler.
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
        owner.handler9.sendEmptyMessage(33);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        owner.isLoading = false;

        if (response.isSuccessful()) {

            if (owner.items.size() > 0) {
                // Cleared before parsing, so a failed reply also leaves the list empty.
                owner.items.clear();
            }

            try {
                JSONObject result = new JSONObject(responseBody);
                if (result.optBoolean("Success", false)) {
                    JSONArray data = result.optJSONArray("Data");
                    // A missing Data array still sends 34 without touching the totals, so the
                    // previous totals are shown.
                    if (data == null) {
                        owner.handler9.sendEmptyMessage(34);
                    } else {
                        List list = JSON.parseArray(data.toString(), DeliveryOrder.class);
                        owner.items.addAll(list);
                        // Totals are reset and recomputed from the whole list, e.g. two orders of
                        // 2 orders and 3 pieces each give 4 orders and 6 pieces.
                        owner.totalOrders = owner.totalPieces = 0;
                        owner.totalFee = 0;
                        for (Object o : owner.items) {
                            DeliveryOrder order = (DeliveryOrder) o;
                            owner.totalFee += order.collectionAmount;
                            owner.totalOrders += order.orderCount;
                            owner.totalPieces += order.pieceCount;
                        }

                        owner.handler9.sendEmptyMessage(34);
                    }
                } else {
                    owner.handler9.sendEmptyMessage(33);

                    String msg = result.optString("Message", "");
                    // The toast is posted to the main thread, since this runs on the network thread.
                    owner.postLongToast(msg);
                }
            } catch (JSONException e) {
                owner.handler9.sendEmptyMessage(33);
            }
        }
    }

}
