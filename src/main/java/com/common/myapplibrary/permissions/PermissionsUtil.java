/*
 * Checks Android runtime permissions and, when any is missing, asks for them through a fragment
 * with no view that is added to the activity. requestPermission calls hasPermission first and
 * reports success at once when every permission is held. Otherwise it stores the listener on a new
 * Request, passes the names in its arguments bundle and commits it. Request asks in onCreate, then
 * in the result callback collects the denied names, removes itself and tells the listener.
 */
package com.common.myapplibrary.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    /**
     * Stops at the first permission that is not granted; with no permissions passed the loop never
     * runs and the answer is true.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Grants at once when all are held; otherwise asks the user through a headless fragment. */
    public static void requestPermission(FragmentActivity activity, PermissionListener listener, String... permissions) {
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        // The listener sits in a plain field, not in the arguments bundle, so only this instance
        // carries it; the result handler returns early when it is null.
        Request request = new Request();
        request.listener = listener;
        Bundle args = new Bundle();
        args.putStringArray("permissions", permissions);
        request.setArguments(args);
        // The fragment is added with no container and no tag, and commitAllowingStateLoss lets the
        // add go through even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(request, null).commitAllowingStateLoss();
    }

    /** Headless fragment that asks for the permissions and reports the answer. */
    public static class Request extends Fragment {
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Request code 1 is fixed and the result handler never checks it.
            requestPermissions(getArguments().getStringArray("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Example: asking for CAMERA and LOCATION with results {GRANTED, DENIED} leaves
                // denied = [LOCATION].
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
            }
            // The fragment removes itself before the listener check, so it leaves whether or not a
            // listener is set.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) return;
            if (denied.isEmpty()) {
                // On full success the listener gets the whole array the system passed back.
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(denied.toArray(new String[0]));
            }
        }
    }
}
