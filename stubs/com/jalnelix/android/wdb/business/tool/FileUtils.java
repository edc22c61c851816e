package com.jalnelix.android.wdb.business.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the app's file tools (the maker's library, not available here): values kept in
 * the app's shared preferences, file PREFS_NAME. FileUtil of the buyer app uses the same store.
 */
public class FileUtils {

    public static final String PREFS_NAME = "wdb_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean loadBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
