package com.jalnelix.android.lib.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's executor library (the maker's, not available here): one shared
 * single-thread executor.
 */
public enum VExecutorManager {
    INSTANCE;

    private final ExecutorService single = Executors.newSingleThreadExecutor();

    public ExecutorService single() {
        return single;
    }
}
