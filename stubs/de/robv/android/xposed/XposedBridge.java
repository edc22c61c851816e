package de.robv.android.xposed;

/**
 * Plain stand-in for the hooking framework's bridge (outside code, not available here): the
 * switch that XposedDetector sets by reflection to turn hooks off.
 */
public final class XposedBridge {
    public static boolean disableHooks = false;
}
