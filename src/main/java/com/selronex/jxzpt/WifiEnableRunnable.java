/*
 * Turns Wi-Fi on if it is off and then waits two seconds. After that it opens HomeActivity and
 * finishes SplashActivity.
 */
package com.selronex.jxzpt;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

class WifiEnableRunnable implements Runnable {

  final SplashActivity owner;

  WifiEnableRunnable(SplashActivity owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      WifiManager wifiManager = (WifiManager) this.owner.getSystemService(Context.WIFI_SERVICE);
      if (!wifiManager.isWifiEnabled()) {
        wifiManager.setWifiEnabled(true);
        // If this sleep is interrupted, the catch swallows the exception, so HomeActivity is not
        // opened and SplashActivity is not finished.
        Thread.sleep(2000L);
      }
      Intent intent = new Intent(this.owner, HomeActivity.class);
      this.owner.startActivity(intent);
      this.owner.finish();
    } catch (InterruptedException e) {
    }
  }
}
