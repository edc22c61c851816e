package com.jalnelix.android.lib.ut;

import android.app.Activity;
import android.util.Log;

import com.jalnelix.android.lib.ut.api.UTEventInfo;
import com.jalnelix.android.lib.ut.bean.TraceInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the analytics library (the maker's, not available here): each event is written,
 * with its fields, to the log under the tag "WDUT".
 */
public class WDUT {

    private static final String TAG = "WDUT";

    public static void trackEvent(UTEventInfo eventInfo) {
        Log.i(TAG, "trackEvent " + eventInfo);
    }

    public static void trackClickEvent(String name) {
        Log.i(TAG, "trackClickEvent " + name);
    }

    public static void trackClickEvent(String name, Map args) {
        Log.i(TAG, "trackClickEvent " + name + " args=" + args);
    }

    public static void trackClickEvent(String name, JSONObject args, String page, String arg1) {
        Log.i(TAG, "trackClickEvent " + name + " page=" + page + " arg1=" + arg1 + " args=" + args);
    }

    public static void commitClickEvent(String name, Map args) {
        Log.i(TAG, "commitClickEvent " + name + " args=" + args);
    }

    public static void appendPageProperty(Activity activity, Map properties) {
        Log.i(TAG, "appendPageProperty " + activity.getClass().getSimpleName() + " " + properties);
    }

    public static void trackExposure(String name, Map args) {
        Log.i(TAG, "trackExposure " + name + " args=" + args);
    }

    public static void commitEvent(TraceInfo.TraceBuilder traceBuilder) {
        Log.i(TAG, "commitEvent " + traceBuilder);
    }
}
