/*
 * Reads the version name and version code of the context's own package from the package manager,
 * looking it up afresh on every call.
 */
package com.zhihu.android.data.analytics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version from its package info.
 */
public class AppVersionProvider {
    /**
     * Returns null when the package is not found or the package manager throws any runtime
     * exception, so both getters fall back to a value instead of failing.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Gives null when the lookup fails; getVersionCode gives 0 in the same case.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : null;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }
}
