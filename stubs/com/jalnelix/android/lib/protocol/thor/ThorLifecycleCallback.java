package com.jalnelix.android.lib.protocol.thor;

import android.app.Activity;

/**
 * Stand-in for the Thor library's lifecycle callback (the maker's, not available here): the
 * answer is passed on only while the activity is neither finishing nor destroyed.
 */
public abstract class ThorLifecycleCallback<T> extends ThorCallback<T> {

    private final Activity activity;

    public ThorLifecycleCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccessWithLifecycle(ThorStatus status, T result);

    public abstract void onFailureWithLifecycle(ThorException exception);

    private boolean alive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onSuccess(ThorStatus status, T result) {
        if (alive()) {
            onSuccessWithLifecycle(status, result);
        }
    }

    @Override
    public void onFailure(ThorException exception) {
        if (alive()) {
            onFailureWithLifecycle(exception);
        }
    }
}
