/*
 * Reads and writes long values in the app's default SharedPreferences, using a string resource as
 * each key. The last ad-tracking send time is one such value. With a null context, getters return
 * the caller's default and setters write nothing.
 */
package com.zhihu.android.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.zhihu.android.lite.R;

public class AdPreferences {
    public static long getLastTrackAdSendTime(Context context) {
        // Returns 0 when nothing has been stored yet.
        return getLongPreference(context, R.string.preference_id_last_track_ad_send_time, 0);
    }

    private static String getResourceString(Context context, int id) {
        return context == null ? "" : context.getResources().getString(id);
    }

    public static void setLongPreference(Context context, int resId, long value) {
        if (context != null) {
            SharedPreferences.Editor editor = getEditor(context);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so this call does not block on storage.
            editor.putLong(getResourceString(context, resId), value).apply();
        }
    }

    public static void setLastTrackAdSendTime(Context context, long time) {
        setLongPreference(context, R.string.preference_id_last_track_ad_send_time, time);
    }

    public static long getLongPreference(Context context, int resId, long defaultValue) {
        if (context != null) {
            return getSharedPreferences(context).getLong(getResourceString(context, resId), defaultValue);
        }
        return defaultValue;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
