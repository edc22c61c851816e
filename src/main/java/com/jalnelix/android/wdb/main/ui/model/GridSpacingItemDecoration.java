package com.jalnelix.android.wdb.main.ui.model;

/**
 * The new-user picker's name for SpacingItemDecoration.
 */
public class GridSpacingItemDecoration extends SpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount) {
        super(spanCount);
    }
}
