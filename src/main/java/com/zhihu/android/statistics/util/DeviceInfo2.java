/*
 * Gathers device facts for reports: model, OS release, an adjusted SDK level, screen size, a
 * tablet flag and the device id. Screen size, device id and the tablet flag are cached in static
 * fields after the first successful lookup and reused for the life of the process. Failed lookups
 * are not cached, so the next call tries again.
 */
package com.zhihu.android.statistics.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public class DeviceInfo2 {

    private static String screenWh;

    private static String deviceId;

    /**
     * isPadCached 缓存的判断结果（屏幕对角线不小于 6.0 英寸）
     * padChecked 是否已经校验过
     */
    private static boolean isPadCached = false;
    private static boolean padChecked = false;

    // SDK 25 且代号以 O 开头的预览版视为 26
    public static final int sdkInt;

    static {
        sdkInt = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.CODENAME.charAt(0) == 'O'
                ? Build.VERSION_CODES.O : Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        String model = android.os.Build.MODEL;
        // Only a model name containing a space is URL-encoded, so "A B1" becomes "A+B1" while
        // "AB1" is returned unchanged.
        if (model.contains(" ")) {
            try {
                model = URLEncoder.encode(model, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                model = URLEncoder.encode(model);
            }
        }
        return model;
    }

    public static boolean isPad(Context context) {
        if (padChecked) {
            return isPadCached;
        }
        if (context == null) {
            return false;
        }
        try {
            Display display = ((WindowManager) AppContextHelper
                    .getAppContext(context)
                    .getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // The diagonal is found from width and height in inches, each pixels over dpi. For
            // example, 1080x1920 at 420 dpi gives 2.57 and 4.57 inches and a diagonal of about
            // 5.25, so the device is not a pad.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y);
            isPadCached = (screenInches >= 6.0);
            padChecked = true;
            return isPadCached;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the parameter types of the first TelephonyManager method with this name that takes
     * at least one parameter. If only no-argument overloads match, it returns the last one's empty
     * array, and it returns null if none match.
     */
    private static Class[] getMethodParameterTypes(String method) {
        Class[] cs = null;
        try {
            Method[] ms = TelephonyManager.class.getDeclaredMethods();
            for (int i = 0; i < ms.length; i++) {
                if (method.equals(ms[i].getName())) {
                    cs = ms[i].getParameterTypes();
                    if (cs.length < 1) continue;
                    return cs;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cs;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        // The local variable shadows the static cache, so the cache is named through the class.
        if (!TextUtils.isEmpty(DeviceInfo2.deviceId)) {
            deviceId = DeviceInfo2.deviceId;
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context
                        .TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                // When the plain call yields nothing on API 21 or later, a getDeviceId overload is
                // looked up by reflection and invoked with the argument 0.
                if (TextUtils.isEmpty(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Method method = tm.getClass().getMethod("getDeviceId",
                            getMethodParameterTypes("getDeviceId"));
                    deviceId = (String) method.invoke(tm, 0);
                }
                // A null or empty result is stored but still fails the isEmpty check, so the
                // lookup repeats on the next call. If anything throws, whatever was read before
                // the failure is returned, possibly null.
                DeviceInfo2.deviceId = deviceId;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return deviceId;
    }

    public static String getScreenSize(Context context) {
        String wh;
        if (!TextUtils.isEmpty(DeviceInfo2.screenWh)) {
            wh = DeviceInfo2.screenWh;
        } else {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // The format is width:height in pixels, for example "1080:1920"; on failure
                // "-1:-1" is returned without being cached.
                screenWh = "" + dm.widthPixels + ":" + dm.heightPixels;
                wh = DeviceInfo2.screenWh;
            } catch (Exception e) {
                e.printStackTrace();
                wh = "-1:-1";
            }
        }
        return wh;
    }
}
