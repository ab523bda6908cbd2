/*
 * Gives static typed access to the app's default SharedPreferences, keyed by string resources
 * resolved through the Context. Setters return silently and getters return the default when the
 * context is null. Writes use apply, so they reach disk asynchronously. A few accessors fix the
 * key and default for specific settings. resolveKey, getPreferences and getEditor are protected
 * for subclasses.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;

import com.zhihu.android.base.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.GregorianCalendar;

public class PreferenceHelper {
    protected static String resolveKey(Context context, int key) {
        return context.getResources().getString(key);
    }

    /**
     * Returns null when the stored string is missing, empty or unparsable; parse failures are
     * printed. Otherwise it returns a GregorianCalendar set to the parsed instant.
     */
    public static GregorianCalendar parseDate(Context context, int resId, String defaultValue, DateFormat dateFormat) {
        String str = getStringPref(context, resId, defaultValue);
        GregorianCalendar result = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(dateFormat.parse(str));
                result = calendar;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void setIntPref(Context context, int key, int val) {
        if (context == null) {
            return;
        }
        getEditor(context).putInt(resolveKey(context, key), val).apply();
    }

    public static void setLongPref(Context context, int key, long val) {
        if (context == null) {
            return;
        }
        getEditor(context).putLong(resolveKey(context, key), val).apply();
    }

    public static void setStringPref(Context context, int key, String val) {
        if (context == null) {
            return;
        }
        getEditor(context).putString(resolveKey(context, key), val).apply();
    }

    public static void setBooleanPref(Context context, int key, boolean val) {
        if (context == null) {
            return;
        }
        getEditor(context).putBoolean(resolveKey(context, key), val).apply();
    }

    public static void setStringPrefByKey(Context context, String key, String val) {
        if (context == null) {
            return;
        }
        // Uses the key string as given, without resource lookup, unlike the int-keyed setters.
        getEditor(context).putString(key, val).apply();
    }

    public static int getIntPref(Context context, int key, int defValue) {
        if (context == null) {
            return defValue;
        }
        return getPreferences(context).getInt(resolveKey(context, key), defValue);
    }

    public static long getLongPref(Context context, int key, long defValue) {
        if (context == null) {
            return defValue;
        }
        return getPreferences(context).getLong(resolveKey(context, key), defValue);
    }

    public static String getStringPref(Context context, int key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return getPreferences(context).getString(context.getResources().getString(key), defValue);
    }

    public static boolean getBooleanPref(Context context, int key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return getPreferences(context).getBoolean(context.getResources().getString(key), defValue);
    }

    public static boolean isNoPictureEnabled(Context context) {
        return getBooleanPref(context, R.string.preference_id_system_no_picture, false);
    }

    public static String getCertificates(Context context) {
        return getStringPref(context, R.string.preference_id_certificates, null);
    }

    public static boolean isHttpDnsEnabled(Context context) {
        // When nothing is stored, the default is the inverse of isHttpDnsAllowed: true on a
        // production build away from the special Wi-Fi, false otherwise.
        return getBooleanPref(context, R.string.preference_id_enable_http_dns, !AppEnvironment.isHttpDnsAllowed());
    }

    public static boolean isProdApiEnv(Context context) {
        // Defaults to the production API environment when unset.
        return getBooleanPref(context, R.string.preference_api_env_prod, true);
    }

    protected static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    protected static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
