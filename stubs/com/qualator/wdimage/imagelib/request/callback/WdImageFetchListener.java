package com.qualator.wdimage.imagelib.request.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for the image library's fetch callback (the maker's library, not available here).
 */
public interface WdImageFetchListener {
    void onFetchSuccess(String path, Bitmap bitmap);

    void onFetchFailed(String path);

    void onCanceled(String path);
}
