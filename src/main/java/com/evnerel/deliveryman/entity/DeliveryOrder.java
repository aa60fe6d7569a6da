package com.evnerel.deliveryman.entity;

/**
 * 配送订单. Tab 0 rows are pick-up groups (pickUpId) and tab 3 rows are distribution groups
 * (address, addressId, allNumber, allCollectionAmount); the other lists hold single orders.
 */
public class DeliveryOrder extends BaseEntity {
    public String orderNumber;
    public String businessName;
    public String businessPhone;
    public String insertDate;
    /** 订单数(收货地数) **/
    public int arriveNumber;
    /** 件数 **/
    public int goodsNumber;
    /** 代收款 **/
    public float collectionAmount;
    /** 2 分拣, otherwise 配送 **/
    public int parInType;
    public String sortingAddress;
    public String address;
    /**
     * allNumber and allCollectionAmount are the totals of a tab 3 group row.
     */
    public int allNumber;
    public float allCollectionAmount;
    public int orderCount;
    public int pieceCount;
    public String pickUpId;
    /**
     * addressId is text here, while AddressEntity holds it as an int.
     */
    public String addressId;
}
