/*
 * Typed accessors for theme and navigation preferences, each keyed by a string resource id through
 * the PreferenceHelper getters and setters. The light and dark switch times are parsed with the
 * caller's date format and fall back to times held in string resources. When unset, the other
 * values default to false, 0 and 10.
 */
package com.zhihu.android.app.util;

import android.content.Context;

import com.zhihu.android.res.R;

import java.text.DateFormat;
import java.util.GregorianCalendar;

public class ThemePreferences extends PreferenceHelper {
    public static GregorianCalendar getLightThemeTime(Context context, DateFormat dateFormat) {
        // The default time text from resources is parsed with the same dateFormat as a stored
        // value would be.
        return parseDate(context, R.string.preference_id_auto_switch_theme_light_time, context.getString(R.string.text_default_theme_light_time), dateFormat);
    }

    public static GregorianCalendar getDarkThemeTime(Context context, DateFormat dateFormat) {
        return parseDate(context, R.string.preference_id_auto_switch_theme_dark_time, context.getString(R.string.text_default_theme_dark_time), dateFormat);
    }

    public static void setGuideShowSystemBar(Context context, boolean isShow) {
        setBooleanPref(context, R.string.preference_id_guide_show_system_bar, isShow);
    }

    public static boolean isAutoSwitchTheme(Context context) {
        return getBooleanPref(context, R.string.preference_id_auto_switch_theme, false);
    }

    public static long getHandleSwitchThemeTime(Context context) {
        return getLongPref(context, R.string.preference_id_handle_switch_theme_time, 0L);
    }

    public static int getParentFragmentStackLimit(Context context) {
        return getIntPref(context, R.string.preference_id_parent_fragment_stack_limit, 10);
    }
}
