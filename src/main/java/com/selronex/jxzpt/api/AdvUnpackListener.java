/*
 * Adapts decompression progress callbacks to an AdvTask, for the unpack of an already present
 * package. The reported progress is not acted on.
 */
package com.selronex.jxzpt.api;

import com.selronex.jxzpt.util.FileUtil;

class AdvUnpackListener implements FileUtil.DeCompressionListener {
    final AdvTask task;

    AdvUnpackListener(AdvTask task) {
        this.task = task;
    }

    @Override
    public void updateDeCompressionProgress(int progress) {

    }

}
