/*
 * Handles the reply to an order action started from OrderListFragment. A transport failure is
 * logged and shown as a long toast. A reply whose JSON Success flag is true shows a success toast,
 * refreshes the main order list and asks the fragment's handler to drop the selected order. A
 * false flag shows the server's Message, or a fallback text, as a short toast.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.ui.MainActivity;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseCallback extends TextCallback {

    final OrderListFragment owner;

    DeleteResponseCallback(OrderListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        Logger.error(OrderListFragment.TAG, e.getMessage());

        owner.postLongToast(e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        // A non-2xx reply does nothing past the superclass call, and a body that is not JSON is
        // only logged, with no toast.
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(responseBody);
                if (result.optBoolean("Success", false)) {
                    owner.postLongToast("操作成功");
                    MainActivity.refreshMainOrders(owner.getActivity());
                    // remove the selected order from the list
                    owner.handler.sendEmptyMessage(OrderListFragment.MSG_REMOVE_SELECTED);
                } else {
                    String msg = result.optString("Message", "请求失败");
                    owner.postShortToast(msg);
                    Logger.error(OrderListFragment.TAG, msg);
                }
            } catch (JSONException e) {
                Logger.error(OrderListFragment.TAG, e.getMessage());
            }
        }
    }

}
