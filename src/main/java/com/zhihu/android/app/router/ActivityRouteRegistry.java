/*
 * Keeps a static table from exact URL strings to Activity classes, written by register and read by
 * getActivity, plus a fallback Activity class for callers with no match.
 */
package com.zhihu.android.app.router;

import android.app.Activity;

import com.zhihu.android.app.ui.activity.HostActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivityRouteRegistry {

    private static Map<String, Class<? extends Activity>> routes = new HashMap<>();
    private static Class<? extends Activity> defaultActivity = null;

    public static Class<? extends Activity> getDefaultActivity() {
        return (defaultActivity != null) ? defaultActivity : HostActivity.class;
    }

    public static Class<? extends Activity> getActivity(String url) {
        // Exact string match; an unregistered URL yields null.
        return routes.get(url);
    }

    public static void register(String url, Class<? extends Activity> activityClazz) {
        routes.put(url, activityClazz);
    }
}
