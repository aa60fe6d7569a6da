/*
 * Wraps the courier's address endpoints as a lazily created singleton. Each call builds the
 * address with ApiUrl.of and passes the OkHttp callback straight to HttpClient, so the answer
 * reaches the caller on OkHttp's thread.
 */
package com.evnerel.deliveryman.api;

import android.net.Uri;

import com.evnerel.deliveryman.storage.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 收货地址服务实现, sent with the courier's token.
 */
public class HarvestAddressApi implements HarvestAddressService {
    private static HarvestAddressApi instance;

    /**
     * Synchronized, so two threads asking at once still share one instance.
     */
    public static synchronized HarvestAddressApi getInstance() {
        if (instance == null) {
            instance = new HarvestAddressApi();
        }
        return instance;
    }

    @Override
    public void getAddressList(Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("HarvestAddress/List"), callback);
    }

    @Override
    public void deleteAddress(String addressId, Callback callback) {
        // Uri.encode escapes the id, so a value such as "a b" is sent as "a%20b"; the request has
        // no body.
        HttpClient.delete(ApiUrl.of("HarvestAddress/Delete?addressId=" + Uri.encode(addressId)), null, callback);
    }

    @Override
    public void addAddress(String address, Callback callback) {
        HttpClient.postWithCallback(ApiUrl.of("HarvestAddress/Add"), new FormEncodingBuilder()
                .add("Address", address)
                .build(), callback);
    }
}
