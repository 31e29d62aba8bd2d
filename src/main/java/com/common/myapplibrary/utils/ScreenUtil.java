/*
 * Reads the display size and the status bar height from the context's resources.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /** {width, height} in pixels. */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height follow the current orientation.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int[] getScreenSize(Context context) {
        return getScreenDisplay(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own status_bar_height dimension by name; when the lookup finds
        // nothing the id is 0 and the height reported is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
