/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls in
 * storage/LocationHelper and storage/LocationReceiver: receives the location fixes.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
