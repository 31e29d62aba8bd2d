/*
 * Shows a confirmation dialog and, on confirm, opens the phone dialer with the number filled in.
 */
package com.common.myapplibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtils {
    private final Context context;

    private CallPhoneUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance each call; the context must be able to show a dialog, such as an
     * activity.
     */
    public static CallPhoneUtils getInstent(Context context) {
        return new CallPhoneUtils(context);
    }

    /** Asks before opening the dialer with the number. */
    public void showDialogPhone(final String phone) {
        // ACTION_DIAL only fills in the dialer and places no call; the number is appended to
        // "tel:" as given.
        new AlertDialog.Builder(context)
                .setMessage("拨打电话 " + phone + " ?")
                .setPositiveButton("拨打", (d, w) -> context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .setNegativeButton("取消", null)
                .show();
    }
}
