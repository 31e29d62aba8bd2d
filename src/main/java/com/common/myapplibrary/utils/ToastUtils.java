/*
 * Shows toasts through the application context from AppContext, so AppContext.init must have run
 * first; the int form resolves a string resource.
 */
package com.common.myapplibrary.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String msg, int duration) {
        Toast.makeText(AppContext.get(), msg, duration).show();
    }

    public static void showToast(int resId, int duration) {
        showToast(AppContext.get().getString(resId), duration);
    }
}
