/*
 * Collects facts about the device for each entry: the primary ABI, whether an su binary exists, 32
 * or 64 bit, the screen size in pixels, the external storage size and the heap limit. Every method
 * reads afresh on each call and keeps no state. The storage lookup returns 0 on failure.
 */
package com.zhihu.android.data.analytics.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Facts about the device for the device info of each entry. Sizes are in megabytes.
 */
public class DeviceInfoProvider {
    public static String getCpu() {
        // The first supported ABI is the preferred one. An empty list gives null.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    public static boolean isRoot() {
        // Checks three fixed directories for a file named su and returns true at the first one
        // found.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static int getOsBit() {
        // Any listed 64-bit ABI gives 64; otherwise the result is 32.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 64 : 32;
    }

    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width first, then height, so 1080 by 1920 pixels gives "1080x1920".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The device id needs a permission the app does not ask for, so there is none.
     */
    public static String getImei(Context context) {
        return null;
    }

    public static long getSdCardSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Converts bytes to megabytes by dividing by 1048576. Integer division drops the
            // remainder, so 3,000,000,000 bytes gives 2861. Any runtime exception, such as an
            // unavailable storage path, gives 0.
            return stat.getTotalBytes() / (1024 * 1024);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long getMemorySize() {
        // Reports this process's runtime heap limit (maxMemory) in megabytes, so 268435456 bytes
        // gives 256.
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }
}
