package com.jalnelix.lib.pulltorefresh.recyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Stand-in for the pull-to-refresh library's grid (the maker's, not available here): a
 * GridLayoutManager.
 */
public class WdGridLayoutManager extends GridLayoutManager {

    public WdGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
