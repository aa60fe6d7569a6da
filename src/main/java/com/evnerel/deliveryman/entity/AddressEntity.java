/*
 * One saved delivery address, with its id and text.
 */
package com.evnerel.deliveryman.entity;

/**
 * 收货地址
 */
public class AddressEntity extends BaseEntity {
    public int addressId;
    public String address;
}
