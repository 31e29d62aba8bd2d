package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the app's saved values.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "app_data";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores an Integer as such, anything else as its toString(). */
    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Reads a String; callers give a String default. */
    public static Object getParam(String key, Object defaultValue) {
        return prefs().getString(key, (String) defaultValue);
    }

    public static void ClearData() {
        prefs().edit().clear().apply();
    }
}
