package com.jalnelix.android.wdb.main.util;

import android.text.TextUtils;
import android.util.Log;

import com.jalnelix.android.lib.executor.VExecutorManager;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.api.UTEventInfo;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hook 检测工具类
 */

public class XposedDetector {

    /**
     * Keys are lower-cased before matching, so hookName values must be lower case to match. A
     * missing or empty cache gives false.
     */
    private static boolean hasCachedHook(String cacheFieldName, String... hookName) {
        Map<String, Object> xposedCache = getXposedCache(cacheFieldName);
        if (xposedCache != null && !xposedCache.isEmpty()) {
            for (String key : xposedCache.keySet()) {
                for (String name : hookName) {
                    if (key.toLowerCase().contains(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //反射读取 XposedHelpers 中的缓存字段
    private static Map<String, Object> getXposedCache(String cacheName) {
        try {
            //使用反射获取 XposedHelpers
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class clazz = classLoader.loadClass("de.robv.android.xposed.XposedHelpers");
            Field field = clazz.getDeclaredField(cacheName);
            field.setAccessible(true);
            return (Map) field.get(null);
        } catch (Exception e) {
            //ignore
        }
        return null;
    }


    //Xposed hook 缓存中是否有本应用的 hook
    private static boolean hasAppHook() {
        // Checks the field, method and constructor caches in turn and stops at the first hit.
        return hasCachedHook("fieldCache", "qualator", "jalnelix")
                || hasCachedHook("methodCache", "qualator", "jalnelix")
                || hasCachedHook("constructorCache", "qualator", "jalnelix");
    }


    /**
     * Sets XposedBridge.disableHooks only when a cached hook names this app. All errors are
     * ignored.
     */
    public static void disableHooks() {
        try {
            if (hasAppHook()) {
                ClassLoader classLoader = ClassLoader.getSystemClassLoader();
                Class clazz = classLoader.loadClass("de.robv.android.xposed.XposedBridge");
                Field field = clazz.getDeclaredField("disableHooks");
                field.setAccessible(true);
                field.set(null, true);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    private static boolean isHooksDisabled() {
        try {
            //反射获取 XposedBridge
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class xposedbridgeClazz = classLoader.loadClass("de.robv.android.xposed.XposedBridge");
            Field dishooks = xposedbridgeClazz.getDeclaredField("disableHooks");
            dishooks.setAccessible(true);
            return (boolean) dishooks.get(null);
        } catch (Exception e) {
            Log.w("XPDetector", e);
        }
        return false;
    }

    public static void startDetection() {
        // Runs on a single-thread executor. Hooks are disabled before the report, so its arg1
        // shows whether disabling took effect.
        VExecutorManager.INSTANCE.single().execute(new Runnable() {
            @Override
            public void run() {
                disableHooks();
                reportHooks();
            }
        });
    }

    private static void reportHooks() {
        // A set, so a name cached in several maps is reported only once.
        Set<String> hookNames = new HashSet<>();
        Map<String, Object> fieldCache = getXposedCache("fieldCache");
        if (fieldCache != null) {
            hookNames.addAll(fieldCache.keySet());
        }

        Map<String, Object> methodCache = getXposedCache("methodCache");
        if (methodCache != null) {
            hookNames.addAll(methodCache.keySet());
        }

        Map<String, Object> constructorCache = getXposedCache("constructorCache");
        if (constructorCache != null) {
            hookNames.addAll(constructorCache.keySet());
        }
        if (hookNames.isEmpty()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String name : hookNames) {
            // Matching names are joined, each followed by "|", for example
            // "a.qualator.X|b.jalnelix.Y|".
            if (!TextUtils.isEmpty(name) && (name.toLowerCase().contains("qualator") || name.toLowerCase().contains("jalnelix"))) {
                stringBuilder.append(name).append("|");
            }
        }

        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        // This is read after disableHooks. It is also false when XposedBridge cannot be read.
        boolean hookDisabled = isHooksDisabled();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hooked", stringBuilder.toString());
            WDUT.trackEvent(UTEventInfo.newBuilder()
                    .setEventId(6)
                    .setArg1(hookDisabled + "")
                    .setArgs(jsonObject).build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
