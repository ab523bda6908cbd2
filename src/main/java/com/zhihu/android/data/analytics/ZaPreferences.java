/*
 * Static helpers over one private SharedPreferences file. Each call opens the file from the given
 * Context, and none keeps state of its own.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored settings of the log library: the base URL the logs go to instead of the built-in
 * one, and when the user entry was last written.
 */
public class ZaPreferences {
    /**
     * The file name and URL key are public, so other code can read or write the same entries.
     */
    public static final String PREFS = "za_preferences";
    public static final String KEY_CUSTOM_BASE_URL = "custom_base_url";
    private static final String KEY_LAST_FLUSH_TIME = "last_flush_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCustomBaseUrl(Context context) {
        // Null when no custom URL has been stored.
        return prefs(context).getString(KEY_CUSTOM_BASE_URL, null);
    }

    public static long getLastFlushTime(Context context) {
        // Zero when the time has never been written.
        return prefs(context).getLong(KEY_LAST_FLUSH_TIME, 0L);
    }

    public static void setLastFlushTime(Context context, long time) {
        // apply writes to disk in the background. A read in the same process right after still
        // sees the new time.
        prefs(context).edit().putLong(KEY_LAST_FLUSH_TIME, time).apply();
    }
}
