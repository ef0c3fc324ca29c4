/*
 * Tells the current LocationFinder callback that location is unavailable and shows a long toast,
 * meant to be posted to a handler rather than run directly.
 */
package com.selronex.jxzpt.location;

import android.widget.Toast;

class GpsDisabledNotifier implements Runnable {
    final LocationFinder finder;

    GpsDisabledNotifier(LocationFinder locationFinder) {
        this.finder = locationFinder;
    }

    @Override
    public void run() {
        if (this.finder.callback != null) {
            this.finder.callback.onLocationUnavailable();
        }
        Toast.makeText(this.finder.context, "GPS disable", Toast.LENGTH_LONG).show();
    }

}
