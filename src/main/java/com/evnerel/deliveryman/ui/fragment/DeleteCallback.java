package com.evnerel.deliveryman.ui.fragment;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

/**
 * 删除详情条目
 */
class DeleteCallback extends TextCallback {

    final OrderDetailFragment owner;
    private DeliveryOrder item;

    public DeleteCallback(OrderDetailFragment owner, DeliveryOrder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        owner.postShortToast(e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                // responseBody is filled in by the superclass onResponse, so that call must come
                // first.
                JSONObject result = new JSONObject(responseBody);
                // A missing or false "Success" flag counts as failure and leaves the list and
                // totals unchanged.
                if (result.optBoolean("Success", false)) {
                    // Totals are reduced before the item leaves the list, so they stay equal to
                    // the sum over the remaining items.
                    owner.totalFee -= item.collectionAmount;
                    owner.totalOrders -= item.arriveNumber;
                    owner.totalPieces -= item.goodsNumber;
                    owner.items.remove(item);
                    // Message 34 is handled by handler9, which is expected to redraw the list and
                    // totals from the updated values.
                    owner.handler9.sendEmptyMessage(34);
                } else {
                    owner.postShortToast(result.optString("Message", "请求失败"));
                }
            } catch (JSONException e) {
                Logger.error(OrderDetailFragment.TAG, e.getMessage());
            }
        }
    }
}
