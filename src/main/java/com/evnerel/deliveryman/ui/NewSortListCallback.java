/*
 * Loads the business-area addresses for NewSortActivity. Every response or failure first hides the
 * progress indicator; a successful reply appends the parsed AddressEntity list to
 * activity.addresses, passes a non-empty list to updateBusAddress, then posts message 16 so the
 * handler redraws the list. Server refusals and transport failures become toasts.
 */
package com.evnerel.deliveryman.ui;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewSortListCallback extends TextCallback {

    final NewSortActivity activity;

    NewSortListCallback(NewSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        activity.hideProgress();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        activity.hideProgress();
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(responseBody);
                if (json.optBoolean("Success", false)) {
                    JSONArray dataArray = json.optJSONArray("Data");
                    // A reply with no Data array still posts 16, so the list is redrawn with
                    // whatever entries it already holds.
                    if (dataArray == null) {
                        activity.handler.sendEmptyMessage(16);
                    } else {
                        List<AddressEntity> addressEntities = JSON.parseArray(dataArray.toString(), AddressEntity.class);
                        // addAll appends, so repeated loads add to entries from earlier calls
                        // rather than replacing them.
                        activity.addresses.addAll(addressEntities);
                        if (addressEntities != null && addressEntities.size() > 0) {
                            activity.updateBusAddress(addressEntities);
                        }
                        activity.handler.sendEmptyMessage(16);
                    }
                } else {
                    activity.showToast(json.optString("Message", "请求失败"));
                }

            } catch (JSONException e) {
                // A malformed body is only logged; the progress is already hidden.
                Logger.error(NewSortActivity.TAG, e.getMessage());
            }
        }
    }
}
