/*
 * One order inside a bill, with business, date, counts, collection amount and description.
 */
package com.evnerel.deliveryman.entity;

/**
 * 账单中的订单
 */
public class OrderEntity extends BaseEntity {
    public String orderNumber;
    public String businessName;
    public String insertDate;
    public int arriveNumber;
    public int goodsNumber;
    public float collectionAmount;
    public String businessDes;
}
