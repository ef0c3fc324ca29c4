/*
 * Dialog button handler that finishes SplashActivity, ignoring which button was pressed and which
 * dialog was passed in.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {

  final SplashActivity owner;

  SplashExitListener(SplashActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.owner.finish();
  }
}
