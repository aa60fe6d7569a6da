/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls in
 * XBApplication and storage/LocationHelper. There is no positioning device here: the
 * coordinates come from the system properties "location.latitude" and "location.longitude"
 * (decimal degrees, read at each fix). After start() a fix goes to every registered listener
 * at once and then every scan span, on the main looper; no fix is delivered while either
 * property is unset or not a number. stop() ends the fixes.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String LATITUDE_PROPERTY = "location.latitude";
    private static final String LONGITUDE_PROPERTY = "location.longitude";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            // Any positive span repeats here, unlike Baidu's SDK, which locates once for spans
            // under 1000 ms.
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored in this stub.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private static BDLocation readLocation() {
        String latitude = System.getProperty(LATITUDE_PROPERTY);
        String longitude = System.getProperty(LONGITUDE_PROPERTY);
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            return new BDLocation(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
