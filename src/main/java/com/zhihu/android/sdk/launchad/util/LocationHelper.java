/*
 * Stores the latest coordinates and the time they were set in LaunchAdPrefs, and builds the header
 * value from them; updateLocation must run first in the process, because it also sets the static
 * context that getSugerHeader reads, which otherwise returns null.
 */
package com.zhihu.android.sdk.launchad.util;

import android.content.Context;
import android.util.Base64;

import com.zhihu.android.sdk.launchad.LaunchAdPrefs;

/**
 * The last known location for ad targeting, kept in LaunchAdPrefs. getSugerHeader gives it as
 * the X-SUGER header value ("lat,lng,time" Base64-encoded), or null when no location is known.
 */
public class LocationHelper {
    private static Context appContext;

    public static void updateLocation(Context context, double lat, double lng) {
        appContext = context.getApplicationContext();
        LaunchAdPrefs.setLaunchAdLat(appContext, (float) lat);
        LaunchAdPrefs.setLaunchAdLng(appContext, (float) lng);
        LaunchAdPrefs.setLaunchAdLocationTime(appContext, System.currentTimeMillis());
    }

    public static String getSugerHeader() {
        if (appContext == null) {
            return null;
        }
        float lat = LaunchAdPrefs.getLaunchAdLat(appContext);
        float lng = LaunchAdPrefs.getLaunchAdLng(appContext);
        // A stored 0,0 pair counts as no location, so a real position at exactly 0,0 also gives
        // null.
        if (lat == 0f && lng == 0f) {
            return null;
        }
        // e.g. lat 39.9, lng 116.4 and time 1000 give "39.9,116.4,1000" before encoding.
        String value = lat + "," + lng + "," + LaunchAdPrefs.getLaunchAdLocationTime(appContext);
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }
}
