/*
 * Two callbacks, each handed a non-null array of permission names.
 */
package com.common.myapplibrary.permissions;

import android.support.annotation.NonNull;

public interface PermissionListener {
    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions);
}
