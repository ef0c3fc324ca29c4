/*
 * On a cancelable background thread, loads the ad images and posts each one as a Bitmap in a
 * what=1 message to the given handler. Images come from the "image" folder under the app's files
 * directory, or from bundled drawables when that folder is empty.
 */
package com.selronex.jxzpt;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selronex.jxzpt.util.CancelableThread;
import com.selronex.jxzpt.util.FileUtil;

import java.io.File;

final class CacheLoaderThread extends CancelableThread {
    final HomeActivity activity;
    private File cacheDir;

    public CacheLoaderThread(HomeActivity activity, Context context, Handler handler) {
        super(context, handler);
        this.activity = activity;
    }

    @Override
    protected void doWork(Context context, Object param, Handler handler) {
        // The folder is created if absent, so a first run finds zero files and takes the drawable
        // branch.
        cacheDir = new File(activity.getFilesDir(), "image");
        Log.e("###", "317 cacheDir " + cacheDir.getPath());
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        File[] files = cacheDir.listFiles();
        Log.e("###", "324 AdvLoader " + files.length);
        if (files.length > 0) {
            for (File f : files) {
                // One message per file, in listFiles order; the receiver gets bitmaps one at a
                // time, not as a list.
                handler.obtainMessage(1, FileUtil.loadBitmapFromDisk(f)).sendToTarget();
            }
        } else {
            // no cached images yet: fall back to the eight bundled drawables
            for (int i = 0; i < 8; i++) {
                // Adds i to R.drawable.ad1, so it relies on the eight drawable ids following ad1
                // consecutively.
                handler.obtainMessage(1, FileUtil.loadBitmapFromDrawable(activity.getResources(),
                        (R.drawable.ad1 + i))).sendToTarget();
            }
        }
    }
}
