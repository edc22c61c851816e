package com.qualator.framework.bundle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the plug-in host (the host program, not rebuilt here): the activity runs
 * as a plain app activity, with its own context and theme.
 */
public class PluginPresenter {

    public PluginPresenter(Activity activity) {
    }

    public void onCreate() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public Context createContext(Context base) {
        return base;
    }

    /** 0: the plug-in host overrides no theme. */
    public int getTheme(int resid) {
        return 0;
    }

    public void startActivityForResult(Intent intent) {
    }
}
