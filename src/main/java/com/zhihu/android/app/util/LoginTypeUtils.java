/*
 * Writes the value under "last_login_type" in the default shared preferences. Nothing is saved
 * while AppHolder.instance is null, and apply writes to disk in the background.
 */
package com.zhihu.android.app.util;

import android.preference.PreferenceManager;

import com.zhihu.android.module.AppHolder;

/** Remembers how the user signed in last ("Phone", or the social platform's name). */
public class LoginTypeUtils {

    public static void saveLoginType(String type) {
        if (AppHolder.instance != null) {
            PreferenceManager.getDefaultSharedPreferences(AppHolder.instance).edit().putString("last_login_type", type).apply();
        }
    }
}
