/*
 * Thin pass-through to android.util.Log for verbose and error messages, with no filtering of its
 * own.
 */
package com.common.myapplibrary.utils;

import android.util.Log;

public class LogUtil {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
