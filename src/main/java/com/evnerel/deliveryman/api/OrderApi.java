/*
 * Wraps the order endpoints as a lazily created singleton. List and count queries put their
 * arguments in the query string. Single-order actions go through postOrder as a form with one
 * OrderNumber field. Batch calls send JSONArray text as a form field. Every call passes the
 * caller's OkHttp callback straight to HttpClient, so the caller parses the answer.
 */
package com.evnerel.deliveryman.api;

import android.net.Uri;

import com.evnerel.deliveryman.storage.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;

/**
 * 订单服务实现, sent with the courier's token.
 */
public class OrderApi implements OrderService {
    private static OrderApi instance;

    public static synchronized OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }

    @Override
    public void getOrderList(int tabIndex, int page, int size, Callback callback) {
        // For example, tab 1, page 2 and size 10 build "Order/List?tab=1&page=2&size=10".
        HttpClient.getWithToken(ApiUrl.of("Order/List?tab=" + tabIndex + "&page=" + page + "&size=" + size), callback);
    }

    @Override
    public void putInStorage(String orderNumber, Callback callback) {
        // The four single-order actions differ only in path, so they share postOrder.
        postOrder("Order/PutInStorage", orderNumber, callback);
    }

    @Override
    public void pickUpOrder(String orderNumber, Callback callback) {
        postOrder("Order/PickUp", orderNumber, callback);
    }

    @Override
    public void receiveOrder(String orderNumber, Callback callback) {
        postOrder("Order/Receive", orderNumber, callback);
    }

    @Override
    public void sendToSorting(String orderNumber, Callback callback) {
        postOrder("Order/SendToSorting", orderNumber, callback);
    }

    @Override
    public void getPickUpList(String pickUpId, Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("Order/PickUpList?pickUpId=" + Uri.encode(pickUpId)), callback);
    }

    @Override
    public void getDistributionList(String addressId, Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("Order/DistributionList?addressId=" + Uri.encode(addressId)), callback);
    }

    @Override
    public void getOrderQuantity(Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("Order/Quantity"), callback);
    }

    @Override
    public void updateOrderStatus(JSONArray orderNumbers, String status, Callback callback) {
        // JSONArray.toString sends the numbers as JSON text, for example ["A1","A2"], in one form
        // field; this call uses HttpClient.put, not putWithToken.
        HttpClient.put(ApiUrl.of("Order/Status"), new FormEncodingBuilder()
                .add("OrderNumbers", orderNumbers.toString())
                .add("Status", status)
                .build(), callback);
    }

    @Override
    public void completeOrder(JSONArray orderNumbers, Callback callback) {
        HttpClient.postWithCallback(ApiUrl.of("Order/Complete"), new FormEncodingBuilder()
                .add("OrderNumbers", orderNumbers.toString())
                .build(), callback);
    }

    @Override
    public void sortOrder(String orderNumber, JSONArray items, Callback callback) {
        HttpClient.postWithCallback(ApiUrl.of("Order/Sort"), new FormEncodingBuilder()
                .add("OrderNumber", orderNumber)
                .add("Items", items.toString())
                .build(), callback);
    }

    /**
     * Builds the one-field form, OrderNumber, that PutInStorage, PickUp, Receive and SendToSorting
     * all take.
     */
    private void postOrder(String path, String orderNumber, Callback callback) {
        HttpClient.postWithCallback(ApiUrl.of(path), new FormEncodingBuilder()
                .add("OrderNumber", orderNumber)
                .build(), callback);
    }
}
