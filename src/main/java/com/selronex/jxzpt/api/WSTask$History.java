package com.selronex.jxzpt.api;

public class WSTask$History {
        private int count = 0;
    }
