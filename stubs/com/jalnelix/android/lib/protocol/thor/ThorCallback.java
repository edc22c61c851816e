package com.jalnelix.android.lib.protocol.thor;

/**
 * Stand-in for the Thor library's callback (the maker's, not available here): success with the
 * result or failure, then onFinished, on the main thread.
 */
public abstract class ThorCallback<T> {

    public abstract void onSuccess(ThorStatus status, T result);

    public abstract void onFailure(ThorException exception);

    public void onFinished() {
    }
}
