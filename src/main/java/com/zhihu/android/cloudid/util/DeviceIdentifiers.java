/*
 * Collects three device identifiers: a hash of build fields, the telephony device id and the
 * secure ANDROID_ID. Each falls back to an empty string rather than null when the value is not
 * available.
 */
package com.zhihu.android.cloudid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceIdentifiers {

    // A hash of the build's hardware fields: stable for a device model and build.
    public static String getHardwareId() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        // Each int hash is sign-extended to one long half of the UUID. For example, a hash of 5
        // gives 0000000000000005 as that half, while a negative hash begins with ffffffff.
        return new UUID(fields.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The result is "" when there is no telephony service or it reports no id. A
            // SecurityException, as when the permission is not held, also gives "".
            String id = manager != null ? manager.getDeviceId() : null;
            return id != null ? id : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
