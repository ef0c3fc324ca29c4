/*
 * Receives results from LocationFinder and its listeners: fixes, including null ones, and reports
 * that location cannot be obtained.
 */
package com.selronex.jxzpt.location;

import android.location.Location;

public interface LocationCallback {
    /**
     * 位置变化时回调，位置可能为null
     */
    void onLocationReceived(Location location);

    /**
     * 定位不可用时回调
     */
    void onLocationUnavailable();
}
