package com.jalnelix.androd.lib.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the app's toast library (the maker's, not available here): an android Toast.
 */
public class ToastCompat {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
