/*
 * Typed accessors over the preference store inherited from ThemePreferences, each keyed by a
 * string resource id from com.zhihu.android.res.R; every getter passes its own default, which is
 * returned when nothing is stored.
 */
package com.zhihu.android.app.util;

import android.content.Context;

public class AppPreferences extends ThemePreferences {
    public static boolean isEnableLaunchAdDebug(Context context) {
        return getBooleanPref(context, com.zhihu.android.res.R.string.preference_id_enable_launch_ad_debug, false);
    }

    public static int getGuestTopicTest(Context context) {
        return getIntPref(context, com.zhihu.android.res.R.string.preference_id_guest_topic_test, 0);
    }

    public static boolean isNotificationDisturb(Context context) {
        return getBooleanPref(context, com.zhihu.android.res.R.string.preference_id_notification_disturb, false);
    }

    public static void setTokenUpdateTime(Context context, long time) {
        setLongPref(context, com.zhihu.android.res.R.string.preference_id_token_update_time, time);
    }

    public static long getTokenUpdateTime(Context context) {
        // Returns 0 until setTokenUpdateTime has stored a value.
        return getLongPref(context, com.zhihu.android.res.R.string.preference_id_token_update_time, 0L);
    }

    public static void setAccountLoginName(Context context, String name) {
        setStringPref(context, com.zhihu.android.res.R.string.preference_id_account_login_name, name);
    }

    public static void setAccountBindedPhone(Context context, boolean bind) {
        setBooleanPref(context, com.zhihu.android.res.R.string.preference_id_account_binded_phone, bind);
    }

    public static boolean isSendZaMonitor(Context context) {
        // Defaults to true, unlike the other boolean getters here, which default to false apart
        // from isAccountBindedPhone.
        return getBooleanPref(context, com.zhihu.android.res.R.string.preference_id_is_send_za_monitor, true);
    }

    public static void setNeedShowGuestIntro(Context context, boolean isNeedShow) {
        // AccountHelper.saveGuestIntroFlag calls this on the io scheduler, next to its file copy
        // of the same flag.
        setBooleanPref(context, com.zhihu.android.res.R.string.preference_id_need_show_guest_intro, isNeedShow);
    }

    public static boolean isSystemShakeFeedback(Context context) {
        return getBooleanPref(context, com.zhihu.android.res.R.string.preference_id_system_shake_feedback, false);
    }

    public static boolean isAccountBindedPhone(Context context) {
        // Defaults to true, so an account counts as phone-bound until setAccountBindedPhone(false)
        // has been written.
        return getBooleanPref(context, com.zhihu.android.res.R.string.preference_id_account_binded_phone, true);
    }
}
