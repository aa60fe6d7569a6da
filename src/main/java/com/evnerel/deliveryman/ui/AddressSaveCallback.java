/*
 * Handles the reply to saving an address for AddressActivity. It keeps the address text given at
 * construction so that text can become a list item once the server accepts it. Both methods first
 * hide the activity's loading dialog. Failures also show and log the exception message.
 */
package com.evnerel.deliveryman.ui;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息请求回调
 */
class AddressSaveCallback extends TextCallback {
    final AddressActivity activity;
    /**
     * Address text that is copied into the new list entry on success.
     */
    final String address;

    AddressSaveCallback(AddressActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.hideLoading();
        activity.postShortToast(e.getMessage());
        Logger.error(AddressActivity.TAG, e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.hideLoading();
        if (response.isSuccessful()) {
            // The body is read directly, since this class never calls the superclass methods.
            // ResponseBody.string() consumes the body, so it is read only once.
            String responseContent = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(responseContent);
                if (jsonObject != null) {
                    if (jsonObject.optBoolean("Success", false)) {
                        AddressEntity addressEntity = new AddressEntity();
                        addressEntity.address = address;
                        // The new address id is taken from the Message field, read as an int. If
                        // that field is missing or not numeric, 1000 is used instead.
                        addressEntity.addressId = jsonObject.optInt("Message", 1000);
                        // The address is added to the list only after the server reports success.
                        activity.addressFragment.addItem(addressEntity);
                    }
                }
            } catch (JSONException e) {
                Logger.error(AddressActivity.TAG, e.getMessage());
            }
        }
    }
}
