package com.selronex.jxzpt.api;

public class WSTask$HistoryItem {
    }
