/*
 * Adapts decompression progress callbacks to an AdvTask, for the unpack that follows a fresh
 * download. The reported progress is not acted on.
 */
package com.selronex.jxzpt.api;

import com.selronex.jxzpt.util.FileUtil;

class AdvInstallUnpackListener implements FileUtil.DeCompressionListener {
    final AdvTask task;

    AdvInstallUnpackListener(AdvTask task) {
        this.task = task;
    }

    @Override
    public void updateDeCompressionProgress(int progress) {


    }

}
