/*
 * Collects device and app facts once in init and hands them out as static values to the code that
 * builds requests. init must run before any getter, because it fills the context, the system
 * services, the version, the screen size, the user agent and the Android id, and the getters only
 * read those fields. getDeviceParams joins most of these into one URL-encoded query string.
 * getNetworkType turns a numeric code from NetworkUtils into a label each time it is called. All
 * state is static, so one init serves the whole process.
 */
package com.zhihu.android.sdk.launchad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.sdk.launchad.util.AppChannel;

import java.net.URLEncoder;

public class DeviceInfo2 {
    static ConnectivityManager connectivityManager = null;
    private static Context appContext;
    private static String versionName;
    private static int versionCode;
    private static String osName = "Android";
    private static String deviceType = "AndroidPhone";
    public static int screenWidth;
    public static int screenHeight;
    private static String userAgent;
    /**
     * Set by init before getOperatorType runs; while it is null, getOperatorType returns null.
     */
    static TelephonyManager telephonyManager = null;
    private static String androidId;
    private static String operatorType;

    public static String getVersionName() {
        return versionName;
    }

    public static void init(Context context) {
        // The application context is stored rather than the one passed in, so the static field
        // does not keep a short-lived context such as an Activity.
        appContext = context.getApplicationContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Must follow the telephonyManager assignment above; called earlier, it would see null and
        // record no operator.
        operatorType = getOperatorType();
        versionName = readVersionName(context);
        versionCode = readVersionCode(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // A package "a.b" on channel "c" gives "a.b/c"; HeaderInterceptor sends this value as the
        // User-Agent.
        userAgent = context.getPackageName() + "/" + getChannel(context);
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    private static String readVersionName(Context context) {
        try {
            // getPackageInfo returns null on failure, so reading the field throws, and the catch
            // turns that into an empty name.
            return getPackageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    private static int readVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (Exception e) {
            // -1 marks a version code that could not be read, reached through the same null path
            // as the version name.
            return -1;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for the basic package record, which already holds versionName and
            // versionCode.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static String getAndroidId() {
        return androidId;
    }

    private static String getChannel(Context context) {
        return AppChannel.getChannel(context);
    }

    /**
     * Needs init first, because versionName is encoded here and is null before init. The numbers
     * and the fixed device type go in unencoded. The result looks like
     * "OS=Android&Release=…&Brand=…", and "&OperatorType=12345" is added only when an operator was
     * found.
     */
    public static String getDeviceParams() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("OS=").append(URLEncoder.encode(osName)).append("&");
        stringBuffer.append("Release=").append(URLEncoder.encode(Build.VERSION.RELEASE)).append("&");
        stringBuffer.append("Model=").append(URLEncoder.encode(Build.MODEL)).append("&");
        stringBuffer.append("VersionName=").append(URLEncoder.encode(versionName)).append("&");
        stringBuffer.append("VersionCode=").append(versionCode).append("&");
        stringBuffer.append("Width=").append(screenWidth).append("&");
        stringBuffer.append("Height=").append(screenHeight).append("&");
        stringBuffer.append("DeviceType=").append(deviceType).append("&");
        stringBuffer.append("Brand=").append(URLEncoder.encode(Build.BRAND));
        if (!TextUtils.isEmpty(operatorType)) {
            stringBuffer.append("&OperatorType=").append(operatorType);
        }
        return stringBuffer.toString();
    }

    // First five digits of the subscriber id (MCC + MNC), or null if unavailable
    public static String getOperatorType() {
        String str = null;
        if (telephonyManager != null) {
            try {
                // Without the phone-state permission this throws SecurityException, and the catch
                // below leaves the result null. An id shorter than five characters also gives
                // null; "123456789" gives "12345".
                String subscriberId = telephonyManager.getSubscriberId();
                if (subscriberId != null && subscriberId.length() >= 5) {
                    str = subscriberId.substring(0, 5);
                }
            } catch (SecurityException e) {
            }
        }
        return str;
    }

    public static String getNetworkType() {
        String networkType;
        // Reads appContext, so init must have run. Codes 0 to 5 map to labels, and any other code
        // yields "unknown".
        switch (NetworkUtils.getNetworkType(appContext)) {
            case 0:
                networkType = "None";
                break;
            case 1:
                networkType = "WiFi";
                break;
            case 2:
                networkType = "2G";
                break;
            case 3:
                networkType = "3G";
                break;
            case 4:
                networkType = "4G";
                break;
            case 5:
                networkType = "Mobile";
                break;
            default:
                networkType = "unknown";
                break;
        }
        return networkType;
    }
}
