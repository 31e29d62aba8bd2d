/*
 * Makes the activity's content draw under the status bar. Below Lollipop it only sets the
 * translucent status flag. From Lollipop on it makes the bar transparent and has the decor view
 * lay out full screen, optionally with dark icons. The three-argument form also pads a title view
 * down by the status bar height so its content clears the bar.
 */
package com.common.myapplibrary.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.myapplibrary.utils.ScreenUtil;

public class StatuBarUtils {

    /** Lays the content under a transparent status bar; darkText asks for dark status icons (API 23+). */
    public static void setImmerseLayout(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        // The translucent flag is cleared because it would keep the system's tinted bar instead of
        // the transparent color set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The light status bar flag gives dark icons and exists only from API 23, so on older
        // versions darkText has no effect.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** As above; titleView gets the status bar height as top padding. */
    public static void setImmerseLayout(Activity activity, View titleView, boolean darkText) {
        setImmerseLayout(activity, darkText);
        // The top padding is replaced rather than added to, so any earlier top padding is lost;
        // the other three sides keep theirs.
        titleView.setPadding(titleView.getPaddingLeft(), ScreenUtil.getStatusBarHeight(activity),
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }
}
