package com.jalnelix.android.wdb.business.tool;

import android.content.Context;

import com.fenvolin.Globals;

/**
 * Stand-in for the app's tool library (the maker's, not available here): the application
 * context and dp-to-px conversion.
 */
public class AppUtil {

    public static Context getAppContext() {
        return Globals.getApplication();
    }

    public static class DensityUtil {
        public static int dip2px(Context context, float dpValue) {
            return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
