package com.selronex.jxzpt.api;

public interface WSAPI$WSACTION {
        int ACT_REGISTER = 0;
        int ACT_ACTIVATE = 1;
        int ACT_CONFIG = 2;
        int ACT_PUSHADV = 3;
        int ACT_UPDATE = 4;
    }
