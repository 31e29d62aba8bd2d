/*
 * Checks for an app update by sending the installed version name to a server URL and reading back
 * a result wrapped in HttpResult. updataApp only constructs Check, and its constructor starts the
 * GET. onResponse parses the JSON and stops quietly unless the state is "1" and data is present.
 * It shows a toast when the server's version is not newer, and otherwise opens a dialog whose
 * confirm button passes the apk URL to an ACTION_VIEW intent.
 */
package com.common.myapplibrary.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.vector.update_app.utils.AppUpdateUtils;

import java.util.HashMap;

import okhttp3.HttpUrl;

/**
 * Asks the server for the latest version and offers it when newer than the installed one.
 */
public class UpdataAPP {

    /**
     * Nothing is returned; the outcome shows only as a toast or a dialog.
     */
    public static void updataApp(Activity activity, String url) {
        new Check(activity, url);
    }

    /** Compares dotted version numbers part by part; true when a is newer than b. */
    static boolean isNewer(String a, String b) {
        // split takes a regex, so the dot must be escaped.
        String[] x = a.split("\\."), y = b.split("\\.");
        // Missing parts count as 0: "1.2" vs "1.2.0" are equal, while "1.10" vs "1.9" compares 10
        // with 9 and is newer. A part that is not a number throws NumberFormatException.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        // Equal versions do not count as newer.
        return false;
    }

    /**
     * Shape of the data object in the response: the version, the apk location and the release
     * notes.
     */
    static class Info {
        String version;
        String url;
        String content;
    }

    private static class Check extends BaseModel {
        private final Activity activity;
        private final String url;
        private final String current;

        Check(Activity activity, String url) {
            super(activity);
            this.activity = activity;
            this.url = url;
            // The installed version name is both sent to the server and kept for the comparison in
            // onResponse.
            current = AppUpdateUtils.getVersionName(activity);
            HashMap<String, String> params = new HashMap<>();
            params.put("version", current);
            // Request id 0 comes back as what in the callbacks, which do not use it.
            excutGet(0, url, params);
        }

        @Override
        protected void onResponse(int what, String json) {
            HttpResult<Info> result = GsonUtils.gsonJson(json, new TypeToken<HttpResult<Info>>() {}.getType());
            final Info info = result.getData();
            // Only state "1" with a data object goes on; anything else ends with no message.
            if (!"1".equals(result.getState()) || info == null) return;
            if (!isNewer(info.version, current)) {
                ToastUtils.showToast("已是最新版本", Toast.LENGTH_SHORT);
                return;
            }
            // a relative apk path resolves against the request URL, i.e. the server base
            final String apk = HttpUrl.parse(url).resolve(info.url).toString();
            // The positive button opens the resolved URL with ACTION_VIEW, leaving the download to
            // whatever app handles that URL.
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本 " + info.version)
                    .setMessage(info.content)
                    .setPositiveButton("立即更新", (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apk))))
                    .setNegativeButton("以后再说", null)
                    .show();
        }

        @Override
        protected void onFailure(int what, Exception e) {
        }

        @Override
        protected void onNotnet() {
        }
    }
}
