/*
 * Reads and writes two display settings through PreferenceUtils on the app-wide AppHolder context.
 * Picture mode is stored as the inline-play value, with default 1; the no-picture flag defaults to
 * false.
 */
package com.zhihu.android.lite.util;

import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.module.AppHolder;

public class SystemPreferences {
    public static void setPictureModeValue(int v) {
        PreferenceUtils.setInlinePlay(AppHolder.instance, v);
    }

    public static void setNoPictureMode(boolean enable) {
        PreferenceUtils.setBooleanPref(AppHolder.instance, R.string.preference_id_system_no_picture, enable);
    }
    public static boolean isNoPictureMode() {
        return PreferenceUtils.getBooleanPref(AppHolder.instance, R.string.preference_id_system_no_picture, false);
    }

    public static int getPictureModeValue() {
        return PreferenceUtils.getInlinePlay(AppHolder.instance, 1);
    }
}
