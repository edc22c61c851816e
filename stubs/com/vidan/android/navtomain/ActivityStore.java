package com.vidan.android.navtomain;

import android.app.Activity;
import android.util.Log;

/**
 * Plain stand-in for the app's task tracker (the maker's library, not available here): it only
 * logs what it is told.
 */
public class ActivityStore {

    private static final String TAG = "ActivityStore";

    public static void detectAppTask(Activity activity) {
        Log.d(TAG, "detectAppTask " + activity.getClass().getName());
    }

    public static void recordStartNext(Activity activity) {
        Log.d(TAG, "recordStartNext " + activity.getClass().getName());
    }
}
