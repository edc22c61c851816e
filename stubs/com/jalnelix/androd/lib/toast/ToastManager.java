package com.jalnelix.androd.lib.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the app's toast library (the maker's, not available here): an android Toast.
 */
public class ToastManager {

    public static void appDefaultToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
