/*
 * Exposes platform version checks as constants computed once at class load from SDK_INT, plus
 * helpers that read this or another package through PackageManager. The version helpers wrap a
 * missing package in ZaLogSender, getAppName turns it into null, and readChannel fails with
 * ChannelReadException when BaseConfig has no channel.
 */
package com.zhihu.android.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zhihu.android.module.BaseConfig;

/**
 * Platform checks and build values read from the package.
 */
public class BuildConfigFlags {
    /**
     * Thresholds are 21 here, 23 and 24 below, and 19 for isTranslucent. They come from the
     * running platform, so they are fixed for the life of the process.
     */
    public static final boolean IS_LOLLIPOP_OR_ABOVE = Build.VERSION.SDK_INT >= 21;
    public static final boolean AT_LEAST_M = Build.VERSION.SDK_INT >= 23;
    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= 24;
    public static final boolean supportsTaskDescription = IS_LOLLIPOP_OR_ABOVE;
    public static final boolean supportsElevation = IS_LOLLIPOP_OR_ABOVE;
    public static final boolean isTranslucent = Build.VERSION.SDK_INT >= 19;
    /** Dividers stand in for elevation shadows, which exist from Lollipop on. */
    public static final boolean hideDividers = IS_LOLLIPOP_OR_ABOVE;
    /**
     * Constant false, and unlike the other flags it is not tied to the platform version.
     */
    public static final boolean disableDelegateFeature = false;

    /**
     * Thrown when the package cannot be read.
     */
    public static class ZaLogSender extends Exception {
        public ZaLogSender(Throwable cause) {
            super(cause);
        }
    }

    public static class ChannelReadException extends Exception {
        public ChannelReadException(String message) {
            super(message);
        }
    }

    public static int getVersionCode(Context context) throws ZaLogSender {
        try {
            // Reads this app's own package, so the wrapped NameNotFoundException would mean the
            // running package itself was not found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new ZaLogSender(e);
        }
    }

    public static String getVersionName(Context context) throws ZaLogSender {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new ZaLogSender(e);
        }
    }

    /**
     * The label of an installed package, or null when it is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // getApplicationInfo throws for a package that is not installed; that lands in the
            // catch and yields null.
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The source sent with sign-in requests: the package name of this app.
     */
    public static String getSource(Context context) {
        return context.getPackageName();
    }

    public static String readChannel(Context context) throws ChannelReadException {
        String channel = BaseConfig.getChannel();
        // Both null and empty count as missing, so callers get a checked exception instead of a
        // blank channel.
        if (channel == null || channel.isEmpty()) {
            throw new ChannelReadException("no channel");
        }
        return channel;
    }
}
