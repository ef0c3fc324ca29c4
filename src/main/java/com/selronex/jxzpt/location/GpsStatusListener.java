/*
 * Watches GPS status events for LocationFinder and reports location as unavailable to the current
 * callback when the GPS engine stops; every other event is only logged.
 */
package com.selronex.jxzpt.location;

import android.location.GpsStatus;

import com.selronex.jxzpt.util.LogUtil;

class GpsStatusListener implements GpsStatus.Listener {
    final LocationFinder finder;

    GpsStatusListener(LocationFinder locationFinder) {
        this.finder = locationFinder;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        LogUtil.i(LocationFinder.TAG, "onGpsStatusChanged...");
        switch (event) {
            case GpsStatus.GPS_EVENT_STOPPED:
                if (this.finder.callback != null) {
                    this.finder.callback.onLocationUnavailable();
                }
                break;
            default:
                break;
        }
    }

}
