/*
 * Keeps one process-wide finder that requests platform location updates and blocks the calling
 * thread for a bounded number of seconds until the shared listener delivers a fix. getLocation
 * clears the last fix, picks the best provider, falls back to network updates when that provider
 * has no last known location, then polls once a second. LocationUpdateListener and
 * GpsStatusListener write back through notifyLocation and the package-visible callback field,
 * which getInstance replaces and stopUpdates clears.
 */
package com.selronex.jxzpt.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.selronex.jxzpt.App;
import com.selronex.jxzpt.util.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * @描述：定位器
 */
public class LocationFinder {
    protected static final String TAG = LocationFinder.class.getSimpleName();

    /**
     * Created by the first getInstance call and never replaced afterwards.
     */
    private static LocationFinder m_locationFinder = null;

    Context context;
    /**
     * Written by notifyLocation from listener callbacks and read by the wait loop in getLocation.
     */
    private Location m_location = null;
    private LocationManager locationManager;
    LocationCallback callback;
    /**
     * Only waited on with a timeout here, so each await acts as a pause of up to one second.
     */
    private CountDownLatch latch = null;
    /**
     * Records when getLocation last finished waiting; it is not read in this class.
     */
    private long Last_Location_Time = 0L;

    private final LocationListener locationListener = new LocationUpdateListener(this);

    /**
     * The status listener is registered once for the singleton's lifetime; stopUpdates does not
     * remove it.
     */
    private LocationFinder(Context c) {
        this.locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        this.locationManager.addGpsStatusListener(new GpsStatusListener(this));
        this.latch = new CountDownLatch(1);
        this.context = c;
    }

    /**
     * The context is used only on the first call; later calls keep the first context and merely
     * swap in the new callback.
     */
    public static synchronized LocationFinder getInstance(Context c, LocationCallback callback) {
        if (m_locationFinder == null) {
            m_locationFinder = new LocationFinder(c);
        }
        m_locationFinder.callback = callback;
        return m_locationFinder;
    }

    /**
     * Called from listener callbacks; a null location is stored too, so getLocation keeps waiting
     * after a provider is disabled.
     */
    void notifyLocation(Location location) {
        this.m_location = location;
        if (this.callback != null) {
            this.callback.onLocationReceived(location);
        }
        LogUtil.i(TAG, "The location has changed..");
    }

    /**
     * 开启GPS
     */
    private void toggleGpsViaWidget() {
        // Sends a broadcast to the settings app's widget provider class; a cancelled intent is
        // printed and ignored.
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
        gpsIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(this.context, 0, gpsIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求位置更新，并最多等待指定秒数以获得位置
     *
     * @param waitingTime 最多等待的秒数
     * @return 获得的位置，没有或出错时为null
     */

    public synchronized Location getLocation(int waitingTime) {
        Location location;
        try {
            // Clearing the stored fix makes the loop below wait for a fresh update instead of
            // returning an older one.
            this.m_location = null;

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置定位精确度
            criteria.setAltitudeRequired(true);// 设置是否要求海拔
            criteria.setBearingRequired(true); // 设置是否需要方位信息
            criteria.setCostAllowed(true); // 设置是否允许运营商收费
            criteria.setSpeedRequired(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW); // 设置耗电要求
            // Disabled providers count too, so that a best provider that is off is told of below.
            String provider = locationManager.getBestProvider(criteria, false);
            // The toast and unavailable callback go through the app's handler so they run there,
            // not on the thread that is about to block.
            if (!this.locationManager.isProviderEnabled(provider)) {
                App.instance.handler.post(new GpsDisabledNotifier(this));
                toggleGpsViaWidget();
            }
            // This last known location is never returned; it only decides whether network updates
            // are requested as well.
            Location lastLocation = this.locationManager.getLastKnownLocation(provider);
            // Updates come on the main looper, so a caller on the main thread would block their
            // delivery during the wait and get null.
            this.locationManager.requestLocationUpdates(provider, 1000, 1, this.locationListener, Looper.getMainLooper());
            if (lastLocation == null) {
                lastLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1.0F, this.locationListener, Looper.getMainLooper());
            }
            // For example, with waitingTime 3 and no fix the loop waits through wait values 0 to
            // 3, about four seconds, then breaks; a fix arriving earlier ends it at the next
            // check.
            for (int wait = 0; this.m_location == null; wait++) {
                this.latch.await(1L, TimeUnit.SECONDS);
                if (wait >= waitingTime) {
                    break;
                }
            }
            this.Last_Location_Time = System.currentTimeMillis();
            location = this.m_location;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return location;
    }

    /**
     * 若GPS未开启则尝试开启
     */
    public void checkGpsEnabled() {
        // Checks the GPS provider itself, not the best provider that getLocation selects.
        try {
            if (!this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LogUtil.d(TAG, "开启GPS。。。");
                toggleGpsViaWidget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropping the callback first means no later listener event reaches the old caller; the single
     * listener is removed from every provider it was registered with.
     */
    public synchronized void stopUpdates() {
        this.callback = null;
        this.locationManager.removeUpdates(this.locationListener);
    }

    /**
     * 重新请求位置，不额外等待
     */
    public synchronized void refreshLocation() {
        // Even with 0, the loop in getLocation runs once, so this can block for up to a second.
        getLocation(0);
    }
}
