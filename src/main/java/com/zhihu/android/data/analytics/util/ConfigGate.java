/*
 * Reads boolean switches from private shared preferences, one key per switch. The enabled key
 * gates the other two: realtime and batch upload are reported on only when enabled reads true,
 * with true assumed if it was never written, and their own key also reads true. getMacAddress asks
 * the Wi-Fi service for the current connection's hardware address.
 */
package com.zhihu.android.data.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The switches of the log pipeline, kept in the "za_config" preferences: logging as a whole,
 * realtime sending of single entries and batch upload of stored ones. A switch that was never
 * written takes the default the caller gives.
 */
public class ConfigGate {
    /**
     * These names are public, so other code can read or write the same file and keys.
     */
    public static final String PREFS = "za_config";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_REALTIME = "realtime";
    public static final String KEY_BATCH_UPLOAD = "batch_upload";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context, boolean defaultValue) {
        // A null context gives false whatever the default is. The short-circuit also keeps prefs
        // from ever being called with null.
        return context != null && prefs(context).getBoolean(KEY_ENABLED, defaultValue);
    }

    public static boolean isRealtimeEnabled(Context context, boolean defaultValue) {
        // The master switch is checked with default true. With nothing stored and defaultValue
        // true the result is true. If enabled is stored as false the result is false whatever
        // defaultValue says. A null context stops at isEnabled, so it gives false without
        // throwing.
        return isEnabled(context, true) && prefs(context).getBoolean(KEY_REALTIME, defaultValue);
    }

    public static boolean isBatchUploadEnabled(Context context, boolean defaultValue) {
        return isEnabled(context, true) && prefs(context).getBoolean(KEY_BATCH_UPLOAD, defaultValue);
    }

    /**
     * Returns null when the Wi-Fi service or the connection info is missing, or when any runtime
     * exception is thrown. A null context makes getApplicationContext throw a
     * NullPointerException, which is caught here as well.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            return info != null ? info.getMacAddress() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
