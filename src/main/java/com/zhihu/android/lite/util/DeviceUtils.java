/*
 * Reads device identifiers: the telephony device id, which requires the READ_PHONE_STATE
 * permission and has a reflective fallback, and the secure Android ID.
 */
package com.zhihu.android.lite.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zhihu.android.base.util.log.Logger;

import java.lang.reflect.Method;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Without the permission or a telephony service the result is an empty string. If any
            // step throws, the exception is logged and the value reached so far, possibly null, is
            // returned.
            if (telephonyMgr != null && android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
                    == PackageManager.PERMISSION_GRANTED) {
                deviceId = telephonyMgr.getDeviceId();
                if (TextUtils.isEmpty(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // When the plain call gives nothing on Lollipop and later, a getDeviceId
                    // overload that takes parameters is looked up and invoked with slot index 0.
                    Method method = telephonyMgr.getClass().getMethod("getDeviceId",
                            findMethodParameterTypes("getDeviceId"));
                    deviceId = String.class.cast(method.invoke(telephonyMgr, Integer.valueOf(0)));
                }
            } else {
                deviceId = "";
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
        return deviceId;
    }

    /**
     * Returns the parameter types of the first TelephonyManager method with this name that has at
     * least one parameter. If none does, it returns the last match's empty array, or null when no
     * method has the name.
     */
    private static Class[] findMethodParameterTypes(String methodName) {
        Class[] paramTypes = null;
        try {
            Method method;
            Method[] methods = TelephonyManager.class.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                method = methods[i];
                if (methodName.equals(method.getName())) {
                    paramTypes = method.getParameterTypes();
                    if (paramTypes.length >= 1) {
                        return paramTypes;
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return paramTypes;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
