/*
 * Receives each location fix from the Baidu client and logs its latitude and longitude under
 * LocationHelper's tag. When the owner has a listener set, it passes the fix on to it.
 * owner.listener is read on every call, so a setListener call takes effect from the next update.
 */
package com.evnerel.deliveryman.storage;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evnerel.deliveryman.log.Logger;

/**
 * 定位内部接收器
 */
class LocationReceiver implements BDLocationListener {
    // 反向注入变量定义
    final LocationHelper owner;

    // 反向注入
    LocationReceiver(LocationHelper o) {
        owner = o;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Logger.debug(LocationHelper.TAG, String.format("lat:%s,lng:%s", bdLocation.getLatitude(), bdLocation.getLongitude()));
        // 如果listener不为空,则调用其onReceiveLocation方法
        if (owner.listener != null) {
            owner.listener.onReceiveLocation(bdLocation);
        }
    }

}
