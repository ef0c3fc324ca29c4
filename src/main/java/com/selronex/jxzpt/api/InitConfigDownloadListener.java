/*
 * Turns HttpDownloader byte counts into a percentage and passes it to InitConfigTask as a download
 * progress update.
 */
package com.selronex.jxzpt.api;

import com.selronex.jxzpt.http.DownloadProgressListener;

class InitConfigDownloadListener implements DownloadProgressListener {
        final InitConfigTask task;

        InitConfigDownloadListener(InitConfigTask task) {
            this.task = task;
        }

        @Override
        public void onProgress(int currentSize, int totalSize) {
            // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. The float cast keeps the division
            // from truncating to 0.
            int progress = (int) ((currentSize / (float) totalSize) * 100);
            task.reportProgress(InitConfigTask.DOWNLOAD_PROGRESS, progress);
        }

    }
