package com.fenvolin.qualator.buyer.util;

import android.content.Context;

import com.jalnelix.android.wdb.business.tool.FileUtils;

/**
 * Stand-in for the buyer app's file tools (the maker's library, not available here): the same
 * preferences store as FileUtils, which does the work.
 */
public class FileUtil {

    public static boolean loadBoolean(Context context, String key, boolean defValue) {
        return FileUtils.loadBoolean(context, key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        FileUtils.saveBoolean(context, key, value);
    }
}
