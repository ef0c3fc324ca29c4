/*
 * Adapts HttpDownloader progress callbacks to the AdvTask it holds. onProgress takes no action on
 * the reported sizes.
 */
package com.selronex.jxzpt.api;

import com.selronex.jxzpt.http.DownloadProgressListener;

class AdvDownloadListener implements DownloadProgressListener {
    final AdvTask task;

    AdvDownloadListener(AdvTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int currentSize, int totalSize) {

    }

}
