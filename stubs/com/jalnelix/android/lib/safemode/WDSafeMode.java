package com.jalnelix.android.lib.safemode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvolin.Globals;
import com.jalnelix.android.lib.safemode.analyze.SafeModeAnalyzer;

/**
 * Stand-in for the safe-mode library (the maker's, not available here). Its records live in the
 * app's preferences file PREFS_NAME, one reason string per kind, under the keys launchFailed,
 * firstLevel, secondLevel, pluginRepair and dynamicRepair; uploadDataPoint hands each to the
 * callback and clears it. config keeps its string there under "config".
 */
public class WDSafeMode {

    public static final String PREFS_NAME = "wdb_safe_mode";

    private static final WDSafeMode INSTANCE = new WDSafeMode();

    public static WDSafeMode getInstance() {
        return INSTANCE;
    }

    public void uploadDataPoint(Activity activity, SafeModeAnalyzer.AnalyzerCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String[] kinds = {"launchFailed", "firstLevel", "secondLevel", "pluginRepair", "dynamicRepair"};
        for (String kind : kinds) {
            if (!prefs.contains(kind)) {
                continue;
            }
            String reason = prefs.getString(kind, null);
            prefs.edit().remove(kind).apply();
            if (kind.equals("launchFailed")) {
                callback.launchFailed(reason);
            } else if (kind.equals("firstLevel")) {
                callback.triggerFirstLevelSafeMode(reason);
            } else if (kind.equals("secondLevel")) {
                callback.triggerSecondLevelSafeMode(reason);
            } else if (kind.equals("pluginRepair")) {
                callback.triggerPluginRepair(reason);
            } else {
                callback.triggerDynamicRepair(reason);
            }
        }
    }

    public void config(String config) {
        Globals.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("config", config).apply();
    }
}
