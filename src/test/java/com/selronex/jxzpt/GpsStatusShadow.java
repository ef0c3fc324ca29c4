/*
 * A Robolectric shadow for LocationManager that keeps the stock ShadowLocationManager behaviour
 * and overrides a single method.
 */
package com.selronex.jxzpt;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Host fix: Robolectric refuses GpsStatus listeners on every SDK above 30, while a device lets an
 * app that targets SDK 17 (as this one does) register them. Registered in robolectric.properties.
 */
@Implements(LocationManager.class)
public class GpsStatusShadow extends ShadowLocationManager {

	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		// Reports success without storing the listener, so it never receives GPS status callbacks
		// in tests.
		return true;
	}
}
