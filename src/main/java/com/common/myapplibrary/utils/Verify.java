package com.common.myapplibrary.utils;

public class Verify {

    /** 11-digit mainland mobile number. */
    public static boolean isMobileNum(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }
}
