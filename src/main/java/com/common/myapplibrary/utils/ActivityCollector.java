/*
 * Keeps a static list of activities so that all of them can be finished together. finishAll
 * iterates over a copy, so the list may change while the loop runs, and then empties it.
 */
package com.common.myapplibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities currently created (registered by the base activities).
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
