/*
 * Holds one courier's business totals and reads and writes the object through FileObjectCache
 * under a cache name the caller gives. The same name must be used for save and load.
 */
package com.evnerel.deliveryman.entity;

import android.content.Context;

import com.evnerel.deliveryman.storage.FileObjectCache;

/**
 * 配送员业绩统计, stored per courier under the given cache name.
 */
public class BusinessStatistics extends BaseEntity {
    public int statType;
    public int completeNumber;
    public int sortNumber;
    public int goodsNumber;
    public float collectionAmount;
    public float incomeAmount;
    public String statisticsDate;

    public void save(Context context, String cacheName) {
        FileObjectCache.getInstance(context).write(this, cacheName);
    }

    public static BusinessStatistics load(Context context, String cacheName) {
        // The cast throws ClassCastException if another type was stored under this name.
        return (BusinessStatistics) FileObjectCache.getInstance(context).read(cacheName);
    }
}
