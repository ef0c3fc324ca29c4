package com.selronex.jxzpt.api;

import java.util.ArrayList;

public class WSTask$HistoryData {
        private ArrayList items = new ArrayList();
    }
