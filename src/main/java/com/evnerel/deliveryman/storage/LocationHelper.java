/*
 * Configures the application's shared Baidu LocationClient and relays its location updates. The
 * constructor registers an inner LocationReceiver and applies the options: high accuracy, bd09ll
 * coordinates, a 30 s request interval, GPS on and no address lookup. Updates then go to the
 * receiver, which forwards each one to the single listener set through setListener. start and stop
 * only switch the shared client on and off.
 */
package com.evnerel.deliveryman.storage;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evnerel.deliveryman.XBApplication;

/**
 * 百度定位帮助类
 */
public class LocationHelper {

    /**
     * Filled lazily by getInstance, which returns the same object on later calls.
     */
    public static LocationHelper instance;
    private static final LocationClientOption.LocationMode LOCATION_MODE = LocationClientOption.LocationMode.Hight_Accuracy;
    private static final String COORD_TYPE  = "bd09ll";
    /**
     * The scan interval: a new location is requested every 30,000 ms (30 s).
     */
    private static final int SCAN_SPAN_MS = 30000;
    // 额外的接收类
    BDLocationListener listener = null;
    /**
     * Package-private so that LocationReceiver can log under this class's tag.
     */
    static final String TAG = LocationHelper.class.getSimpleName();
    // 内建的接收类
    private BDLocationListener innerListener = new LocationReceiver(this);
    private LocationClient locationClient;

    public LocationHelper(){
        // The client comes from XBApplication, so every helper shares it and the options set on
        // it.
        locationClient = XBApplication.getInstance().locationClient;
        locationClient.registerLocationListener(innerListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LOCATION_MODE);//可选，默认高精度，设置定位模式，高精度，低功耗，设备
        option.setCoorType(COORD_TYPE);//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(SCAN_SPAN_MS);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setIsNeedAddress(false);//可选，设置是否需要地址信息，默认不需要
        locationClient.setLocOption(option);
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }

        return instance;
    }

    /**
     * 设置接收类
     */
    public void setListener(BDLocationListener l) {
        // Only one external listener is kept, and setting another replaces it. Setting null stops
        // forwarding while the inner receiver still logs.
        listener = l;
    }

    public void start(){
        locationClient.start();
    }

    public void stop(){
        locationClient.stop();
    }
}
