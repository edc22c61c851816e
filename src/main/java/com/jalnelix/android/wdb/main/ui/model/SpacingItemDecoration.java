/*
 * Applies the same four pixel offsets around every item of a RecyclerView: setSpacing stores them,
 * and getItemOffsets copies them into each item's rect on layout.
 */
package com.jalnelix.android.wdb.main.ui.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each item of a grid of spanCount columns the offsets set by setSpacing, in pixels.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Kept for subclasses; the offsets below depend neither on it nor on an item's column.
     */
    protected final int spanCount;
    private int left;
    private int right;
    private int top;
    private int bottom;

    public SpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Until this is called all four offsets are 0, so items sit with no gap.
     */
    public void setSpacing(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
