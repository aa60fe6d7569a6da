/*
 * Holds a courier's wallet figures as parsed from JSON and keeps them in a private file through
 * FileObjectCache, using Java serialization rather than SnappyDB. save overwrites the file named
 * after WALLET_KEY. load reads it back and returns null when the file is absent or cannot be read.
 * The JSONField names map the server's capitalised keys onto the fields.
 */
package com.evnerel.deliveryman.model.account;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.evnerel.deliveryman.entity.BaseEntity;
import com.evnerel.deliveryman.storage.FileObjectCache;

/**
 * 钱包基本信息缓存
 */

public class WalletInfoCache extends BaseEntity {
    public static final String WALLET_KEY = "cache_courier_wallet_info";

    @JSONField(name = "WalletId")
    public int walletId;
    @JSONField(name = "UserId")
    public int userId;
    //总资产
    @JSONField(name = "AllAmount")
    public double allAmount;
    //可用余额
    @JSONField(name = "AvAmount")
    public double avAmount;
    //不可用余额
    @JSONField(name = "AvNotAmount")
    public double avNotAmount;
    @JSONField(name = "Deleted")
    public boolean deleted;

    @Override
    public String toString() {
        // Lists all six fields in declaration order under the label CacheWalletInfoEntity.
        return "CacheWalletInfoEntity{" +
                "walletId=" + walletId +
                ", userId=" + userId +
                ", allAmount=" + allAmount +
                ", avAmount=" + avAmount +
                ", avNotAmount=" + avNotAmount +
                ", deleted=" + deleted +
                '}';
    }

    /**
     * 存储钱包信息
     */
    public void save(Context context) {
        // write takes a Serializable, so this type must be serializable through BaseEntity. A
        // failed write is only printed, and the returned flag is dropped here.
        FileObjectCache.getInstance(context).write(this, WALLET_KEY);
    }

    /**
     * 获取缓存的钱包信息
     */
    public static WalletInfoCache load(Context context) {
        return (WalletInfoCache) FileObjectCache.getInstance(context).read(WALLET_KEY);
    }
}
