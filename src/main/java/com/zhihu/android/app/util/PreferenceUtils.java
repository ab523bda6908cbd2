/*
 * Typed accessors over the preferences inherited from AppPreferences. Most keys are addressed
 * through string resource ids, and one pair of accessors takes raw string keys. When a key is
 * unset, the fallbacks are true for the badge and notification switches, false for the long image
 * icon flag and 0 for font size.
 */
package com.zhihu.android.app.util;

import android.content.Context;

import com.zhihu.android.resources.ResourceIds;

public class PreferenceUtils extends AppPreferences {

    public static void setFontSize(Context context, int value) {
        setIntPref(context, ResourceIds.StringIds.preference_id_font_size, value);
    }

    public static void setInlinePlay(Context context, int value) {
        setIntPref(context, ResourceIds.StringIds.preference_id_inline_play, value);
    }

    /**
     * index is passed to getIntPref in the same position where getFontSize passes its 0 fallback.
     */
    public static int getInlinePlay(Context context, int index) {
        return getIntPref(context, ResourceIds.StringIds.preference_id_inline_play, index);
    }

    public static void putStringByKey(Context context, String key, String value) {
        setStringPrefByKey(context, key, value);
    }

    /**
     * Reads the preference store directly with the caller's key, so it pairs with putStringByKey
     * rather than with the resource id accessors.
     */
    public static String getStringByKey(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean isShowBadge(Context context) {
        return getBooleanPref(context, ResourceIds.StringIds.preference_id_is_show_badge, true);
    }

    public static boolean isNotificationEnabled(Context context) {
        return getBooleanPref(context, ResourceIds.StringIds.preference_id_notification_choice, true);
    }

    /** Push messages are off when the user turned the notification choice off. */
    public static boolean isPushDisabled(Context context) {
        return !isNotificationEnabled(context);
    }

    public static int getFontSize(Context context) {
        return getIntPref(context, ResourceIds.StringIds.preference_id_font_size, 0);
    }

    public static boolean isLongImgIconClicked(Context context) {
        return getBooleanPref(context, ResourceIds.StringIds.share_long_img_icon_clicked, false);
    }

    public static void markLongImgIconClicked(Context context) {
        setBooleanPref(context, ResourceIds.StringIds.share_long_img_icon_clicked, true);

    }

}
