package com.jalnelix.android.wdb.main.util;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnelix.android.lib.safemode.WDSafeMode;
import com.jalnelix.android.lib.safemode.analyze.SafeModeAnalyzer;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.bean.TraceInfo;

public class SafeModeUtil {
    public static void reportSafeMode(Activity activity) {
        // A null or finishing activity is skipped, so the analyzer is never handed one that is
        // going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each callback sends one event under page "SafeMode", with ids 3330 (launch failed) to
        // 3334 (dynamic repair). String.valueOf turns a null reason into "null" instead of
        // throwing.
        WDSafeMode.getInstance().uploadDataPoint(activity, new SafeModeAnalyzer.AnalyzerCallback() {
            @Override
            public void launchFailed(String str) {
                TraceInfo.TraceBuilder traceBuilder = new TraceInfo.TraceBuilder()
                    .setPage("SafeMode")
                    .setEventId(3330)
                    .setArg1(String.valueOf(str));
                // Reporting errors are swallowed so telemetry cannot break the safe-mode flow.
                try {
                    WDUT.commitEvent(traceBuilder);
                } catch (Throwable th) {
                }
            }

            @Override
            public void triggerFirstLevelSafeMode(String str) {
                TraceInfo.TraceBuilder traceBuilder = new TraceInfo.TraceBuilder()
                    .setPage("SafeMode")
                    .setEventId(3331)
                    .setArg1(String.valueOf(str));
                try {
                    WDUT.commitEvent(traceBuilder);
                } catch (Throwable th) {
                }
            }

            @Override
            public void triggerSecondLevelSafeMode(String str) {
                TraceInfo.TraceBuilder traceBuilder = new TraceInfo.TraceBuilder()
                    .setPage("SafeMode")
                    .setEventId(3332)
                    .setArg1(String.valueOf(str));
                try {
                    WDUT.commitEvent(traceBuilder);
                } catch (Throwable th) {
                }
            }

            @Override
            public void triggerPluginRepair(String str) {
                // Only this event sends no arg1, so str is dropped.
                TraceInfo.TraceBuilder traceBuilder = new TraceInfo.TraceBuilder()
                    .setPage("SafeMode")
                    .setEventId(3333);
                try {
                    WDUT.commitEvent(traceBuilder);
                } catch (Throwable th) {
                }
            }

            @Override
            public void triggerDynamicRepair(String str) {
                TraceInfo.TraceBuilder traceBuilder = new TraceInfo.TraceBuilder()
                    .setPage("SafeMode")
                    .setEventId(3334)
                    .setArg1(String.valueOf(str));
                try {
                    WDUT.commitEvent(traceBuilder);
                } catch (Throwable th) {
                }
            }
        });
    }


    /**
     * A null or empty config is ignored and the current safe-mode configuration stays unchanged.
     */
    public static void configSafeMode(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        WDSafeMode.getInstance().config(config);
    }
}
