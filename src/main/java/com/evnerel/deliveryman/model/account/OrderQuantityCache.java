/*
 * Holds five order counts read from JSON fields and stores them as one SnappyDB entry under
 * QUANTITY_KEY. getTotal and getQuantities both read the current field values, so they reflect
 * whatever was last assigned or loaded. load returns null when nothing is stored.
 */
package com.evnerel.deliveryman.model.account;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.evnerel.deliveryman.entity.BaseEntity;
import com.evnerel.deliveryman.storage.SnappyDbStore;

public class OrderQuantityCache extends BaseEntity {
    public static final String QUANTITY_KEY = "cache_order_quantity";

    /** 商家单量 **/
    @JSONField(name = "BusinessQty")
    public int businessQty;
    /** 待入库单量 **/
    @JSONField(name = "WaiteInStorageQy")
    public int waitInStorageQty;
    /** 分拣中单量 **/
    @JSONField(name = "SortingQty")
    public int sortingQty;
    /** 待上门取件量 **/
    @JSONField(name = "PickUpQty")
    public int pickUpQty;
    @JSONField(name = "ReceiveQty")
    public int receiveQty;

    /**
     * With counts 3, 0, 2, 1 and 4 the total is 10, using plain int addition.
     */
    public int getTotal() {
        return businessQty + waitInStorageQty + sortingQty + pickUpQty + receiveQty;
    }

    public void save(Context context) {
        SnappyDbStore.putObject(context, QUANTITY_KEY, this);
    }

    public static OrderQuantityCache load(Context context) {
        return (OrderQuantityCache) SnappyDbStore.getObject(context, QUANTITY_KEY, OrderQuantityCache.class);
    }

    /**
     * The array order is fixed as business, waiting for storage, sorting, pick-up, receive, so
     * index 3 is always pickUpQty. Each call builds a new array.
     */
    public int[] getQuantities() {
        return new int[] {businessQty, waitInStorageQty, sortingQty, pickUpQty,receiveQty};
    }
}
