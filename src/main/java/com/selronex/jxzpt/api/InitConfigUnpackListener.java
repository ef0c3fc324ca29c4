/*
 * Forwards unpack progress to InitConfigTask, tagged UPDATE_PROGRESS, while a zip that was already
 * on disk is being unpacked.
 */
package com.selronex.jxzpt.api;

import com.selronex.jxzpt.util.FileUtil;

class InitConfigUnpackListener implements FileUtil.DeCompressionListener {
        final InitConfigTask task;

        InitConfigUnpackListener(InitConfigTask task) {
            this.task = task;
        }

        @Override
        public void updateDeCompressionProgress(int progress) {
            task.reportProgress(InitConfigTask.UPDATE_PROGRESS, progress);
        }

    }
