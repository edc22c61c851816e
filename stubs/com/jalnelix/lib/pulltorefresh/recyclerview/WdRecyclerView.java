package com.jalnelix.lib.pulltorefresh.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.lib.pulltorefresh.base.WdPullToRefreshBase;

/**
 * Stand-in for the pull-to-refresh library's list (the maker's, not available here): a
 * RecyclerView usable in layouts; it pulls nothing, so the pull mode it is given changes nothing.
 */
public class WdRecyclerView extends RecyclerView {

    public WdRecyclerView(Context context) {
        super(context);
    }

    public WdRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(WdPullToRefreshBase.Mode mode) {
    }
}
