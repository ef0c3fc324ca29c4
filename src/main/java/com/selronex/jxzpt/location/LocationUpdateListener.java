/*
 * Forwards platform location events to LocationFinder. New fixes go through notifyLocation, which
 * also ends the wait in getLocation; a disabled provider or any status other than AVAILABLE is
 * reported to the current callback as unavailable.
 */
package com.selronex.jxzpt.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.selronex.jxzpt.util.LogUtil;

class LocationUpdateListener
        implements LocationListener {
    final LocationFinder finder;

    LocationUpdateListener(LocationFinder locationFinder) {
        this.finder = locationFinder;
    }

    @Override
    public void onProviderDisabled(String provider) {
        // The callback first gets a null location and then the unavailable notice, and the stored
        // fix becomes null.
        this.finder.notifyLocation(null);
        if (this.finder.callback != null) {
            this.finder.callback.onLocationUnavailable();
        }
        LogUtil.i(LocationFinder.TAG, "Provider now is disabled...");
    }

    @Override
    public void onProviderEnabled(String provider) {
        LogUtil.i(LocationFinder.TAG, "Provider now is enabled...");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LogUtil.i(LocationFinder.TAG, "Provider onStatusChanged...");
        // 只要不是可用状态就通知定位不可用
        if (status != LocationProvider.AVAILABLE && this.finder.callback != null) {
            this.finder.callback.onLocationUnavailable();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.finder.notifyLocation(location);
    }

}
