/*
 * Forwards unpack progress to InitConfigTask, tagged UPDATE_PROGRESS, during the unpack that
 * follows a fresh download.
 */
package com.selronex.jxzpt.api;

import com.selronex.jxzpt.util.FileUtil;

class InitConfigRetryUnpackListener implements FileUtil.DeCompressionListener {
        final InitConfigTask task;

        InitConfigRetryUnpackListener(InitConfigTask task) {
            this.task = task;
        }

        @Override
        public void updateDeCompressionProgress(int progress) {
            task.reportProgress(InitConfigTask.UPDATE_PROGRESS, progress);
        }

    }
