package com.jalnelix.lib.pulltorefresh.base;

/**
 * Stand-in for the pull-to-refresh library's base (the maker's, not available here): its modes;
 * the stand-in pulls nothing.
 */
public class WdPullToRefreshBase {

    public enum Mode {
        DISABLED
    }
}
