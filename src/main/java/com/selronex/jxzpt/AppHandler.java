/*
 * A Handler bound to the App instance whose handleMessage ignores every message it receives.
 */
package com.selronex.jxzpt;

import android.os.Handler;
import android.os.Message;

class AppHandler extends Handler {
    final App app;

    AppHandler(App app) {
        super();
        this.app = app;
    }

    public void handleMessage(Message msg) {

    }
}
