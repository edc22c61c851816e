package com.fenvolin;

import android.app.Application;

/**
 * Stand-in for the host app's globals (the maker's library, not available here): the running
 * application, as the framework's ActivityThread holds it.
 */
public class Globals {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
