/*
 * Robolectric tests of several module rules, each read back from log messages or shared
 * preferences: unread counts sent to Weex by the category tab, safe-mode reporting and config,
 * hook detection, and the fallbacks of TabConfBean and NullMap. One DefaultActivity, built per
 * test instance, hosts the fragment and supplies SharedPreferences and a live context.
 */
package com.jalnelix.android.wdb.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnelix.android.lib.executor.VExecutorManager;
import com.jalnelix.android.lib.safemode.WDSafeMode;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.main.collections.NullMap;
import com.jalnelix.android.wdb.main.thor.model.TabConfBean;
import com.jalnelix.android.wdb.main.ui.fragment.WeexCategoryFragment;
import com.jalnelix.android.wdb.main.util.SafeModeUtil;
import com.jalnelix.android.wdb.main.util.XposedDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.jalnelix.android.wdb.main.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModuleRulesTest {

    private final DefaultActivity host = Robolectric.buildActivity(DefaultActivity.class).setup().get();

    @Test
    public void categoryTabFiresUnreadNumbersAndDropsItsLoadingView() {
        WeexCategoryFragment category = new WeexCategoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, category).commitNow();
        // The expected log pins the mapping: (3, 0) sends 3, (0, 2) sends -1, and (0, 0) sends 0.
        category.updateUnreadNumber(3, 0);
        category.updateUnreadNumber(0, 2);
        category.updateUnreadNumber(0, 0);
        assertEquals(List.of("fireGlobalEventCallback imUnreadNumber {unreadNumber=3}",
                "fireGlobalEventCallback imUnreadNumber {unreadNumber=-1}",
                "fireGlobalEventCallback imUnreadNumber {unreadNumber=0}"), logs("Weex"));

        ViewGroup page = (ViewGroup) category.getView();
        // At 1900 ms the loading view, child 0, must still show, and by 2000 ms it must be gone,
        // so it is removed between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(page.getChildAt(0).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(page.getChildAt(0).isShown());
    }

    private SharedPreferences safeModePrefs() {
        return host.getSharedPreferences(WDSafeMode.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void safeModeRecordsAreReportedFromALiveActivityAndConfigNeedsAString() {
        // Kinds are stored in order as reason0 to reason4, and the expected reports map them to
        // event ids 3330 to 3334.
        String[] kinds = {"launchFailed", "firstLevel", "secondLevel", "pluginRepair", "dynamicRepair"};
        for (int i = 0; i < kinds.length; i++) {
            safeModePrefs().edit().putString(kinds[i], "reason" + i).commit();
        }
        // A null activity must report nothing.
        SafeModeUtil.reportSafeMode(null);
        assertTrue(logs("WDUT").isEmpty());

        SafeModeUtil.reportSafeMode(host);
        // pluginRepair is expected with arg1=null even though reason3 was stored for it.
        assertEquals(List.of("commitEvent eventId=3330 page=SafeMode arg1=reason0",
                "commitEvent eventId=3331 page=SafeMode arg1=reason1",
                "commitEvent eventId=3332 page=SafeMode arg1=reason2",
                "commitEvent eventId=3333 page=SafeMode arg1=null",
                "commitEvent eventId=3334 page=SafeMode arg1=reason4"), logs("WDUT"));

        // A new record with a finished activity must add no report, so the count stays at the
        // earlier five.
        safeModePrefs().edit().putString("launchFailed", "again").commit();
        host.finish();
        SafeModeUtil.reportSafeMode(host);
        assertEquals(5, logs("WDUT").size());

        // The empty string must not overwrite the stored config.
        SafeModeUtil.configSafeMode("{\"level\":1}");
        SafeModeUtil.configSafeMode("");
        assertEquals("{\"level\":1}", safeModePrefs().getString("config", null));
    }

    /** The hooking framework's classes as XposedDetector reaches them, through the system class loader. */
    private static Field xposed(String className, String field) throws Exception {
        Field f = ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed." + className).getDeclaredField(field);
        f.setAccessible(true);
        return f;
    }

    @SuppressWarnings("unchecked")
    private static void detect(String hookKey) throws Exception {
        // The detector reads the hooking framework's static method cache; this leaves exactly one
        // key in it and re-enables hooks before each run.
        Map<String, Object> methodCache = (Map<String, Object>) xposed("XposedHelpers", "methodCache").get(null);
        methodCache.clear();
        methodCache.put(hookKey, null);
        xposed("XposedBridge", "disableHooks").set(null, false);
        XposedDetector.startDetection();
        // Detection runs on the single executor, so waiting on an empty task queued behind it lets
        // the check finish before the assertions.
        VExecutorManager.INSTANCE.single().submit(() -> { }).get();
        methodCache.clear();
    }

    @Test
    public void hookDetectionDisablesAndReportsOnlyHooksOfThisApp() throws Exception {
        // A hook on a framework class leaves hooks enabled and logs nothing; a key starting with
        // the app's package turns them off and sends one trackEvent carrying the key with a
        // trailing bar.
        detect("android.app.Activity#onCreate");
        assertFalse((boolean) xposed("XposedBridge", "disableHooks").get(null));
        assertTrue(logs("WDUT").isEmpty());

        detect("com.Jalnelix.wdb.Pay#check");
        assertTrue((boolean) xposed("XposedBridge", "disableHooks").get(null));
        assertEquals(List.of("trackEvent eventId=6 page=null arg1=true args={\"hooked\":\"com.Jalnelix.wdb.Pay#check|\"}"), logs("WDUT"));
        // Reset so the static flag does not leak into later tests.
        xposed("XposedBridge", "disableHooks").set(null, false);
    }

    @Test
    public void tabConfAndNullMapRules() {
        TabConfBean tab = new TabConfBean();
        // A new bean falls back to /category and 分类, and a set route gains a leading slash.
        assertEquals("/category", tab.getSafeWeexRout());
        assertEquals("分类", tab.getSafeTabName());
        tab.weexRoute = "x";
        tab.tabName = "Goods";
        assertEquals("/x", tab.getSafeWeexRout());
        assertEquals("Goods", tab.getSafeTabName());

        // NullMap drops puts of null and of the empty string but keeps 0, so only two entries
        // remain.
        Map<String, Object> map = new NullMap<>(2);
        map.put("null", null);
        map.put("empty", "");
        map.put("text", "a");
        map.put("number", 0);
        assertEquals(Map.of("text", "a", "number", 0), map);
    }
}
