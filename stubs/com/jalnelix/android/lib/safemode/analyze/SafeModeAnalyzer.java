package com.jalnelix.android.lib.safemode.analyze;

/**
 * Stand-in for the safe-mode library's analyzer (the maker's, not available here): the kinds of
 * record that it reports.
 */
public class SafeModeAnalyzer {

    public interface AnalyzerCallback {
        void launchFailed(String str);

        void triggerFirstLevelSafeMode(String str);

        void triggerSecondLevelSafeMode(String str);

        void triggerPluginRepair(String str);

        void triggerDynamicRepair(String str);
    }
}
