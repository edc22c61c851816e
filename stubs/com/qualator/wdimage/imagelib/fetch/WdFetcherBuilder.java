package com.qualator.wdimage.imagelib.fetch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.qualator.wdimage.imagelib.request.callback.WdImageFetchListener;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image library's fetcher (the maker's library, not available here). It
 * carries the URL, the callback and the fetch behaviour; performFetch reads the URL (file:,
 * http:, https:) on a background thread, decodes it, and on the main thread shows it in the
 * target view (unless the behaviour is FetchImgForCallback) and tells the callback. A null or
 * unreadable URL is a failure.
 */
public class WdFetcherBuilder {

    private static final ExecutorService FETCHER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private WdImageFetchListener callBack;
    private FetchImgForCallback fetchBehavior;
    private WdImageView target;

    private WdFetcherBuilder(String url) {
        this.url = url;
    }

    public static WdFetcherBuilder newBuilderWithString(String url) {
        return new WdFetcherBuilder(url);
    }

    public WdFetcherBuilder setCallBack(WdImageFetchListener callBack) {
        this.callBack = callBack;
        return this;
    }

    public WdFetcherBuilder setFetchBehavior(FetchImgForCallback fetchBehavior) {
        this.fetchBehavior = fetchBehavior;
        return this;
    }

    public WdFetcherBuilder into(WdImageView target) {
        this.target = target;
        return this;
    }

    public WdFetcherBuilder build() {
        return this;
    }

    public void performFetch() {
        FETCHER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap decode() {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(Bitmap bitmap) {
        if (bitmap != null && target != null && fetchBehavior == null) {
            target.setImageBitmap(bitmap);
        }
        if (callBack == null) {
            return;
        }
        if (bitmap == null) {
            callBack.onFetchFailed(url);
        } else {
            callBack.onFetchSuccess(url, bitmap);
        }
    }
}
