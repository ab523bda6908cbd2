/*
 * Provides static readers for the device details sent when registering a device. Screen values
 * come from the system Resources, so no Context is needed for them. Each reader returns a
 * fallback, never null: "" for strings, or the runtime heap limit when the memory file cannot be
 * read.
 */
package com.zhihu.android.cloudid.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class DeviceInfo {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static String getLanguage() {
        return Locale.getDefault().toString();
    }

    // 1: Android
    public static int getOsType() {
        return 1;
    }

    public static boolean isEmulator() {
        // Any one match counts as an emulator. The checks look at the build fingerprint, the model
        // and the hardware names.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = manager != null ? manager.getNetworkOperatorName() : null;
        // An empty string comes back when there is no telephony service or no operator name.
        return carrier != null ? carrier : "";
    }

    public static String getCpuAbi() {
        // The first entry of SUPPORTED_ABIS is the device's most preferred ABI. An empty array
        // gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    // MemTotal of /proc/meminfo, in bytes.
    public static long getTotalMemory() {
        // Only the first line is read and expected to be MemTotal. For example, "MemTotal:
        // 3809812 kB" has its non-digits stripped to 3809812, which times 1024 is 3901247488.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null && line.startsWith("MemTotal:")) {
                return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
            }
        } catch (IOException | NumberFormatException e) {
            // fall through
        }
        // If the file is unreadable, the first line is not MemTotal, or the number will not parse,
        // the heap limit the runtime reports is returned instead.
        return Runtime.getRuntime().maxMemory();
    }

    public static String getSystemFingerprint() {
        return Build.FINGERPRINT;
    }
}
