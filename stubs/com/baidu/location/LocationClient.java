// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): the device's
// position is the one the settings latitude/longitude give. start() reports it to the registered
// listeners on the main thread (locType TypeGpsLocation); with either setting null it reports
// locType TypeCriteriaException and no position. After stop() a pending report is not delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The device's position; null means no fix can be had. */
    public static Double latitude = null;
    public static Double longitude = null;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location;
        if (latitude != null && longitude != null) {
            location = new BDLocation(BDLocation.TypeGpsLocation, latitude, longitude);
        } else {
            location = new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE);
        }
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
