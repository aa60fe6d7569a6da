package com.evnerel.deliveryman.api;

import com.squareup.okhttp.Callback;

import org.json.JSONArray;

/**
 * 订单服务. Tabs: 0 商家, 1 待入库, 2 分拣中, 3 分拣处取货, 4 确认到货.
 */
public interface OrderService {
    /**
     * tabIndex must be one of the tab numbers above.
     */
    void getOrderList(int tabIndex, int page, int size, Callback callback);

    void putInStorage(String orderNumber, Callback callback);

    void pickUpOrder(String orderNumber, Callback callback);

    void receiveOrder(String orderNumber, Callback callback);

    void sendToSorting(String orderNumber, Callback callback);

    /**
     * pickUpId comes from a tab 0 row.
     */
    void getPickUpList(String pickUpId, Callback callback);

    /**
     * addressId comes from a tab 3 row.
     */
    void getDistributionList(String addressId, Callback callback);

    void getOrderQuantity(Callback callback);

    /**
     * status "1" takes the orders to sorting, "0" cancels them.
     */
    void updateOrderStatus(JSONArray orderNumbers, String status, Callback callback);

    /**
     * Takes the whole batch of order numbers at once.
     */
    void completeOrder(JSONArray orderNumbers, Callback callback);

    /**
     * items holds one object per sorted part: SortingAddress, CollectionAmount, GoodsNumber, AddressId.
     */
    void sortOrder(String orderNumber, JSONArray items, Callback callback);
}
