/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls in
 * storage/LocationHelper: the options of a LocationClient. Only the scan span changes what the
 * stand-in client does; the other options are kept as given.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * Only Hight_Accuracy exists here; the Baidu SDK defines more modes.
     */
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    /**
     * Interval between fixes in ms; 0 or less gives one fix per start().
     */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }
}
