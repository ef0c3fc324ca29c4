/*
 * Service that downloads an APK with progress shown in a notification while holding a partial wake
 * lock. onCreate takes the wake lock and posts the first notification at 0%. onStart copies the
 * "FileSize" and "URL" extras into a map and hands it, along with the service's handler, to a new
 * ApkDownloadThread. updateProgress replaces the notification with the given percentage, reusing
 * the same notification id. onDestroy releases the wake lock.
 */
package com.selronex.jxzpt;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import java.util.HashMap;

/**
 * 更新版本服务
 */
@SuppressLint("HandlerLeak")
public class UpdateService extends Service {


    private Notification notification;
    /**
     * Passed to each download thread, so messages from that thread are handled on the thread that
     * created the service.
     */
    final Handler handler = new UpdateServiceHandler(this);
    /**
     * Set in showNotification, which onCreate runs, so updateProgress needs onCreate to have run
     * first.
     */
    NotificationManager notificationManager;

    /**
     * Static and null-checked, so at most one wake lock is held, however many times acquire runs.
     */
    private static PowerManager.WakeLock wakeLock;

    private void showNotification() {
        String ns = android.content.Context.NOTIFICATION_SERVICE;
        notificationManager = (NotificationManager) getSystemService(ns);

        int icon = android.R.drawable.stat_sys_download;

        notification = new Notification(icon, "", System.currentTimeMillis());
        // Auto-cancel removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.update_progress);

        Intent messageIntent = new Intent();
        PendingIntent pendingintent = PendingIntent.getBroadcast(this, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(this, "健康保镖提示: ", "健康保镖客户端正在升级中...", pendingintent);

        // The bar has a maximum of 100, so progress is a percentage.
        contentView.setProgressBar(R.id.pb_update, 100, 0, false);
        contentView.setTextViewText(R.id.tv_update_size, "已下载： 0%");

        notification.contentView = contentView;
        // Id 10 is also used by updateProgress, so each update replaces this notification instead
        // of adding another.
        notificationManager.notify(10, notification);
    }

    private void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UpdateService");
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Cleared after release, so a second call does nothing and a later acquire takes a new
            // lock.
            wakeLock = null;
        }
    }

    public void updateProgress(int progress) {
        int icon = android.R.drawable.stat_sys_download;

        // Builds a new notification each time instead of editing the old one; only the progress
        // value and text change.
        notification = new Notification(icon, "", System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.update_progress);

        Intent messageIntent = new Intent();
        PendingIntent pendingintent = PendingIntent.getBroadcast(this, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this, "健康保镖: ", "健康保镖客户端正在升级中...", pendingintent);

        // For example, progress 42 puts the bar at 42 of 100 and the text at 42%.
        contentView.setProgressBar(R.id.pb_update, 100, progress, false);
        contentView.setTextViewText(R.id.tv_update_size, "已下载：" + progress + "%");

        notification.contentView = contentView;
        notificationManager.notify(10, notification);
    }

    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service; it only runs through start
        // requests.
        return null;
    }

    public void onCreate() {
        super.onCreate();
        acquireWakeLock(this);
        showNotification();
    }

    @Override
    public void onDestroy() {
        releaseWakeLock();
        super.onDestroy();
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Each start with an intent launches another download thread; a null intent starts none.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            HashMap params = new HashMap();
            params.put("FileSize", bundle.getString("FileSize"));
            params.put("URL", bundle.getString("URL"));
            ApkDownloadThread apkDownloadThread = new ApkDownloadThread(this, params, handler);
            apkDownloadThread.start();
        }
    }
}
