package com.evnerel.deliveryman.api;

import com.squareup.okhttp.Callback;

/**
 * 收货地址服务
 */
public interface HarvestAddressService {
    /**
     * Address ids go out as strings here, though AddressEntity holds addressId as an int.
     */
    void getAddressList(Callback callback);

    /**
     * Deletes the address with this id.
     */
    void deleteAddress(String addressId, Callback callback);

    /**
     * On success the answer's Message holds the new address id.
     */
    void addAddress(String address, Callback callback);
}
