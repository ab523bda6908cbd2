/*
 * Looks up the app's own ApplicationInfo with meta-data loaded and turns the "CHANNEL" entry into
 * text, so callers always get a non-null string.
 */
package com.zhihu.android.sdk.launchad.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, read from the manifest's "CHANNEL" meta-data; empty when none.
 */
public class AppChannel {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; a non-string value
            // such as an Integer becomes text through String.valueOf.
            Object channel = info.metaData != null ? info.metaData.get("CHANNEL") : null;
            return channel != null ? String.valueOf(channel) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
