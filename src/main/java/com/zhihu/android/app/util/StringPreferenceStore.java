package com.zhihu.android.app.util;

import android.content.Context;

public class StringPreferenceStore extends PreferenceUtils {

    /**
     * Stores and reads default-preference strings by literal key instead of a resource id. Unlike
     * the save path, the read hands the context straight to getPreferences.
     */
    public static void saveStringPref(Context context, String key, String value) {
        setStringPrefByKey(context, key, value);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }
}
