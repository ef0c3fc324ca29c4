package com.selronex.jxzpt.api;

import com.selronex.jxzpt.db.entity.StudentInfo2;

public interface InitConfigTask$InitConfigTaskListener {
        void onConfigReady(boolean isSuccess, StudentInfo2 info);
    }
