/*
 * Reads and writes launch ad values (location, view interval, expiry, last show time and last
 * request time) in the app's default SharedPreferences. Each key comes from a string resource, so
 * renaming a resource value changes which stored entry is used. Writes go through apply, which
 * saves asynchronously.
 */
package com.zhihu.android.sdk.launchad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zhihu.android.resources.R;

public class LaunchAdPrefs {
    private static String getPreferenceKey(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor getPrefsEditor(Context context) {
        return getPrefs(context).edit();
    }

    private static float getFloatPref(Context context, int resId, float defaultValue) {
        return getPrefs(context).getFloat(getPreferenceKey(context, resId), defaultValue);
    }

    private static long getLongPref(Context context, int resId, long defaultValue) {
        return getPrefs(context).getLong(getPreferenceKey(context, resId), defaultValue);
    }

    private static void putFloatPref(Context context, int resId, float value) {
        getPrefsEditor(context).putFloat(getPreferenceKey(context, resId), value).apply();
    }

    public static float getLaunchAdLng(Context context) {
        return getFloatPref(context, R.string.preference_id_launch_ad_lng, 0.0f);
    }

    public static void setLaunchAdLng(Context context, float value) {
        putFloatPref(context, R.string.preference_id_launch_ad_lng, value);
    }

    public static float getLaunchAdLat(Context context) {
        return getFloatPref(context, R.string.preference_id_launch_ad_lat, 0.0f);
    }

    public static void setLaunchAdLat(Context context, float value) {
        putFloatPref(context, R.string.preference_id_launch_ad_lat, value);
    }

    public static long getLaunchAdLocationTime(Context context) {
        return getLongPref(context, R.string.preference_id_launch_ad_location_time, 0L);
    }

    private static void putLongPref(Context context, int resId, long value) {
        getPrefsEditor(context).putLong(getPreferenceKey(context, resId), value).apply();
    }

    public static void setLaunchAdLocationTime(Context context, long value) {
        putLongPref(context, R.string.preference_id_launch_ad_location_time, value);
    }

    public static long getLaunchAdViewInterval(Context context) {
        // The default is read from LaunchAdManager.viewInterval at call time, so an unset
        // preference follows init and setFastRefresh.
        return getLongPref(context, R.string.preference_id_launch_ad_view_interval, LaunchAdManager.viewInterval);
    }

    public static long getLastLaunchAdShowTime(Context context) {
        return getLongPref(context, R.string.preference_id_last_launch_ad_show_time, 0L);
    }

    public static void setLaunchAdViewInterval(Context context, long value) {
        // The stored value never drops below viewInterval. For example, with viewInterval
        // 3,600,000, a value of 1,800,000 is stored as 3,600,000.
        putLongPref(context, R.string.preference_id_launch_ad_view_interval, Math.max(LaunchAdManager.viewInterval, value));
    }

    public static void setLaunchAdExpireTime(Context context, long value) {
        putLongPref(context, R.string.preference_id_launch_ad_expire_time, value);
    }

    public static void setLastLaunchAdShowTime(Context context, long value) {
        putLongPref(context, R.string.preference_id_last_launch_ad_show_time, value);
    }

    public static void setLastLaunchRequestTime(Context context, long value) {
        putLongPref(context, R.string.preference_id_last_launch_request_api_time, value);
    }
}
