/*
 * Handles the reply to the per-order request that ItemSelectListener sends for the selected
 * delivery order. On success it shows a toast, asks MainActivity to refresh its orders and posts
 * MSG_ITEM_DELETED, so ItemsHandler subtracts the order from the totals. A refused reply only
 * shows and logs the server message. Transport and parse errors are logged and change nothing on
 * screen.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;
import com.evnerel.deliveryman.ui.MainActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteItemCallback extends TextCallback {
    final DisOrderItemsFragment fragment;

    DeleteItemCallback(DisOrderItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        Logger.error(DisOrderItemsFragment.TAG, e.getMessage());
        fragment.postLongToast(e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        // A non-2xx reply does nothing here, so the order stays in the list.
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(responseBody);
                // Only a true Success flag lets the order be handled; ItemsHandler reads
                // selectedItem later, so it must still point at this order.
                if (result.optBoolean("Success", false)) {
                    fragment.postLongToast("操作成功");
                    MainActivity.refreshMainOrders(fragment.getActivity());
                    // selected item handled
                    fragment.handler.sendEmptyMessage(DisOrderItemsFragment.MSG_ITEM_DELETED);
                } else {
                    String msg = result.optString("Message", "请求失败");
                    fragment.postShortToast(msg);
                    Logger.error(DisOrderItemsFragment.TAG, msg);
                }
            } catch (JSONException e) {
                Logger.error(DisOrderItemsFragment.TAG, e.getMessage());
            }
        }
    }
}
