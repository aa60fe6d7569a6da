/*
 * Keeps one serialized list of DeliveryOrder objects for each order state, each in its own file
 * through FileObjectCache. The state number is appended to ORDER_KEY to name the entry, so save
 * and load meet only when given the same state. removeOrder loads one state's list and drops the
 * first order whose orderNumber matches. It writes the list back only if something was removed.
 */
package com.evnerel.deliveryman.model.account;

import android.content.Context;

import com.evnerel.deliveryman.entity.BaseEntity;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.FileObjectCache;

import java.util.List;

/**
 * 添加、获取本地缓存订单
 */
public class OrderCache extends BaseEntity {
    public static final String ORDER_KEY = "cache_order";

    public static final int STATE_PENDING = 0;
    public static final int STATE_ACCEPTED = 1;
    public static final int STATE_PICKED_UP = 2;
    public static final int STATE_DELIVERING = 3;
    public static final int STATE_COMPLETED = 4;
    public List orders;

    public void save(Context context, int state) {
        // State 2, for example, gives the key "cache_order_2", which FileObjectCache then turns
        // into a file name.
        FileObjectCache.getInstance(context).write(this, String.format("%s_%d", ORDER_KEY, state));
    }

    public static OrderCache load(Context context, int state) {
        return (OrderCache) FileObjectCache.getInstance(context).read(String.format("%s_%d", ORDER_KEY, state));
    }

    public static void removeOrder(Context context, int state, DeliveryOrder recentOrder) {
        OrderCache orderCache = load(context, state);
        if (orderCache != null) {
            List<DeliveryOrder> orders = orderCache.orders;
            int index = -1;
            int position = -1;
            // The loop records the position of the first match and stops, so a later order with
            // the same number stays in the list. equals is called on each stored order's number,
            // so those numbers must not be null, and the loaded list must not be null either.
            for (DeliveryOrder order: orders) {
                position++;
                if (order.orderNumber.equals(recentOrder.orderNumber)) {
                    index = position;
                    break;
                }
            }

            // index stays -1 when no order matched, and then the file is left untouched.
            if (index >= 0) {
                orders.remove(index);
                orderCache.save(context, state);
            }
        }
    }
}
