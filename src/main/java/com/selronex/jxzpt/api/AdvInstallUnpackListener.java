package com.selronex.jxzpt.api;

import com.selronex.jxzpt.util.FileUtil$DeCompressionListener;

class AdvInstallUnpackListener implements FileUtil$DeCompressionListener {
    final AdvTask task;

    AdvInstallUnpackListener(AdvTask task) {
        this.task = task;
    }

    @Override
    public void updateDeCompressionProgress(int progress) {


    }

}
