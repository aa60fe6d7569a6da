/*
 * Handles the server's reply to deleting one order entry. On success it hands the entry to the
 * owning OrderDetailFragment's handler. Any other outcome becomes a short toast, except a
 * non-successful HTTP status, which shows nothing.
 */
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
    /**
     * The entry to drop from the owner's list once the server confirms the delete.
     */
    private DeliveryOrder item;

    public DeleteCallback(OrderDetailFragment owner, DeliveryOrder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // The exception's message can be null; BaseHandler then shows its default text.
        owner.postShortToast(e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Runs the base handling first, because responseBody is read below.
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(responseBody);
                if (result.optBoolean("Success", false)) {
                    // Message 34 carries the item to the handler, which takes it out of the list and
                    // its totals on the main thread, then redraws the list and totals.
                    owner.handler.obtainMessage(OrderDetailFragment.MSG_UPDATE, item).sendToTarget();
                } else {
                    // A reply with Success false or missing shows the server's Message, or a fixed
                    // text when that is absent.
                    owner.postShortToast(result.optString("Message", "请求失败"));
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and answered with the generic error toast.
                Logger.error(OrderDetailFragment.TAG, e.getMessage());
                owner.postShortToast(BaseFragment.DEFAULT_ERROR_MESSAGE);
            }
        }
    }
}
