/*
 * Holds three courier business figures: yesterday's income, and today's and yesterday's errand
 * order counts. The whole object is kept as one SnappyDB entry under CP_KEY. save overwrites the
 * earlier entry, and load returns null when nothing was stored or the read failed. The JSONField
 * names map the server's lowercase keys onto these camelCase fields.
 */
package com.evnerel.deliveryman.model.account;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.evnerel.deliveryman.entity.BaseEntity;
import com.evnerel.deliveryman.storage.SnappyDbStore;

public class BisStatisCache extends BaseEntity {
    public static final String CP_KEY = "cache_courier_bis_statis";

    @JSONField(name = "incomeByYesterday")
    public float incomeByYesterday;//昨日收入
    @JSONField(name = "cpnumberByToday")
    public int cpNumberByToday;//今日跑腿单量
    @JSONField(name = "cpnumberByYesterday")
    public int cpNumberByYesterday;//昨日跑腿单量

    /**
     * 存储统计信息
     */
    public void save(Context context){
        SnappyDbStore.putObject(context, CP_KEY, this);
    }

    /**
     * 获取缓存的统计信息
     */
    public static BisStatisCache load(Context context) {
        return (BisStatisCache) SnappyDbStore.getObject(context, CP_KEY, BisStatisCache.class);
    }
}
