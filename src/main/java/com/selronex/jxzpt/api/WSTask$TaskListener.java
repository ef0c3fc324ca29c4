package com.selronex.jxzpt.api;

public interface WSTask$TaskListener {
        void onSuccess(int actionType, Object result);
        void onFailure(int actionType, String errorMessage, Exception exception);
    }
