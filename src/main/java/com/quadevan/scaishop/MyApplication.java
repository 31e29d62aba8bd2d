package com.quadevan.scaishop;

import android.app.Application;
import android.content.Context;

import com.common.myapplibrary.utils.AppContext;

public class MyApplication extends Application {
    /** Start of the last SMS countdown and its remaining length (ms), read by LoginActivity. */
    public static long time, time2;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }

    public static Context getContext() {
        return AppContext.get();
    }
}
