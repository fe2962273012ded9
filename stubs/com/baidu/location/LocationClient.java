/*
 * Stand-in for the Baidu Location SDK's LocationClient (not served by a registry). There is no
 * device fix here: once started, each requestLocation() hands every registered listener, on the
 * main thread, a BDLocation built from the Java system properties location.latitude,
 * location.longitude, location.city, location.adCode and location.cityCode (default: a point in
 * Quanzhou, 泉州市), until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption locOption = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption locOption) {
        this.locOption = locOption;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (!started) return;
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("location.latitude", "24.876898")),
                Double.parseDouble(System.getProperty("location.longitude", "118.605996")),
                System.getProperty("location.city", "泉州市"),
                System.getProperty("location.adCode", "350500"),
                System.getProperty("location.cityCode", ""));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
