package com.qualator.wdimage.imagelib.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.qualator.wdimage.imagelib.fetch.WdFetcherBuilder;

/**
 * Stand-in for the image library's view (the maker's library, not available here): an
 * ImageView that fetches its URL off the main thread and shows it, scaled by Fresco's
 * ScalingUtils type when one is set.
 */
public class WdImageView extends ImageView {

    private ScalingUtils.ScaleType actualScaleType;

    public WdImageView(Context context) {
        super(context);
    }

    public WdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        load(WdFetcherBuilder.newBuilderWithString(url));
    }

    public void load(WdFetcherBuilder builder) {
        builder.into(this).build().performFetch();
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualScaleType = scaleType;
        setScaleType(ScaleType.MATRIX);
        applyScaleType();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyScaleType();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScaleType();
    }

    private void applyScaleType() {
        Drawable drawable = getDrawable();
        if (actualScaleType == null || drawable == null) {
            return;
        }
        Matrix matrix = new Matrix();
        actualScaleType.getTransform(matrix, new Rect(0, 0, getWidth(), getHeight()),
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 0.5f, 0.5f);
        setImageMatrix(matrix);
    }
}
