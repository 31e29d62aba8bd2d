package com.common.myapplibrary.utils;

import android.content.Context;

/**
 * Application context for the static utils; set once in Application.onCreate.
 */
public class AppContext {
    private static Context context;

    public static void init(Context c) {
        context = c;
    }

    public static Context get() {
        return context;
    }
}
