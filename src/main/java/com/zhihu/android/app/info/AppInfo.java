/*
 * Gathers device, build and network facts into static fields when init runs, and hands them to the
 * rest of the app through static getters. init sets the telephony and connectivity handles first.
 * It then derives the operator code, installer, version, package, screen size and stored first-use
 * times from those handles, the Context and the default shared preferences. getQueryParams and
 * buildQueryString turn the cached values into a URL-encoded key=value query string, while the two
 * network methods read the active connection afresh on each call. Until init has run, the fields
 * stay null or zero.
 */
package com.zhihu.android.app.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.module.BaseConfig;
import com.zhihu.android.sdk.launchad.NetworkUtils;
import com.zhihu.za.proto.Platform;

import java.net.URLEncoder;

public class AppInfo {

    private static String osName = "Android";
    private static String androidId;
    private static String product;
    private static String versionName;
    private static int versionCode;
    private static String installer;
    private static String packageName;
    /**
     * Hard-coded values returned by getAppVersion and getSdkVersion; they do not follow the
     * versionName read from the package in init.
     */
    private static String appVersion = "5.19.0";
    private static String sdkVersion = "3.0.86";
    public static int screenWidth;
    public static int screenHeight;
    static TelephonyManager telephonyManager;
    static ConnectivityManager connectivityManager;

    private static String operatorType;
    private static long firstLaunchTime;
    private static long firstRegisterTime;
    private static long firstLoginTime;

    /**
     * Always the AndroidPhone name, and buildQueryString appends it without encoding.
     */
    private static String deviceType = Platform.Type.AndroidPhone.name();

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Version name and code come in as arguments, but every other value comes from fields that
     * init sets, so before init product and installer are still null. Text values pass through
     * URLEncoder, while numbers and deviceType are appended as they are. OperatorType is added
     * last, and only when init obtained a non-empty code.
     */
    public static String buildQueryString(String versionName, int versionCode) {
        StringBuilder b = new StringBuilder();
        b.append("OS=").append(URLEncoder.encode(osName)).append("&");
        b.append("Release=").append(URLEncoder.encode(Build.VERSION.RELEASE)).append("&");
        b.append("Model=").append(URLEncoder.encode(Build.MODEL)).append("&");
        b.append("Product=").append(URLEncoder.encode(product)).append("&");
        b.append("VersionName=").append(URLEncoder.encode(versionName)).append("&");
        b.append("VersionCode=").append(versionCode).append("&");
        b.append("Width=").append(screenWidth).append("&");
        b.append("Height=").append(screenHeight).append("&");
        b.append("Installer=").append(URLEncoder.encode(installer)).append("&");
        b.append("DeviceType=").append(deviceType).append("&");
        b.append("Brand=").append(URLEncoder.encode(Build.BRAND));
        if (!TextUtils.isEmpty(operatorType)) {
            b.append("&OperatorType=").append(operatorType);
        }
        return b.toString();
    }

    @SuppressLint("HardwareIds")
    public static void init(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        operatorType = getOperatorCode();
        installer = BaseConfig.getModuleName();
        product = context.getPackageName();
        versionName = readVersionName(context);
        versionCode = getVersionCode(context);
        packageName = context.getPackageName();
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        screenWidth = m.widthPixels;
        screenHeight = m.heightPixels;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // On the first init the current time is stored, so every later init reads the same value
        // back instead of resetting it.
        if (sp.contains("first_launch_time")) {
            firstLaunchTime = sp.getLong("first_launch_time", 0);
        } else {
            firstLaunchTime = System.currentTimeMillis();
            sp.edit().putLong("first_launch_time", firstLaunchTime).apply();
        }
        // Register and login times are only read here and never written in this class, so each
        // stays 0 until its key exists.
        if (sp.contains("first_register_time")) {
            firstRegisterTime = sp.getLong("first_register_time", 0);
        }
        if (sp.contains("first_login_time")) {
            firstLoginTime = sp.getLong("first_login_time", 0);
        }
        Logger.log("AppInfo", "ANDROID_ID = " + androidId + ", INSTALLER = " + installer + ", VERSION_NAME = " + versionName + ", VERSION_CODE = " + versionCode + ", PACKAGE_NAME = " + packageName);
    }

    public static int getVersionCode(Context context) {
        // Stays -1 when BuildConfigFlags throws ZaLogSender.
        int versionCode = -1;
        try {
            versionCode = BuildConfigFlags.getVersionCode(context);
        } catch (BuildConfigFlags.ZaLogSender ignored) {
        }
        return versionCode;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getPackageName() {
        return packageName;
    }

    private static String readVersionName(Context context) {
        try {
            return BuildConfigFlags.getVersionName(context);
        } catch (BuildConfigFlags.ZaLogSender ignored) {
            // Falls back to an empty string on ZaLogSender, so versionName is not null after init
            // and buildQueryString can encode it.
            return "";
        }
    }

    /**
     * Returns lower-case labels, or "unknown" before init or with no active network. Any mobile
     * subtype other than GPRS, EDGE or unknown reports "3g", so an LTE link also yields "3g".
     * Other connection types fall back to the platform's type name.
     */
    public static String getNetworkType() {
        if (connectivityManager == null) {
            return "unknown";
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return "unknown";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "2g";
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "2g";
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return "unknown";
                    default:
                        return "3g";
                }
            default:
                return info.getTypeName();
        }
    }

    /**
     * Returns capitalised labels, unlike getNetworkType. For any non-WiFi connection, the
     * generation comes from telephonyManager's current network type via
     * NetworkUtils.getNetworkClass rather than from the NetworkInfo subtype. Classes 1, 2 and 3
     * map to 2G, 3G and 4G, and anything else is "unknown".
     */
    public static String getNetworkGeneration() {
        if (connectivityManager == null) {
            return "unknown";
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return "unknown";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WiFi";
            default:
                if ( telephonyManager == null ) {
                    return "unknown";
                } else switch (NetworkUtils.getNetworkClass(telephonyManager.getNetworkType())) {
                    case 1:
                        return "2G";
                    case 2:
                        return "3G";
                    case 3:
                        return "4G";
                    default:
                        return "unknown";
                }
        }
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Uses the version name and code cached by init.
     */
    public static String getQueryParams() {
        return buildQueryString(versionName, versionCode);
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static String getClientId() {
        return "YOUR_CLIENT_ID";
    }

    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Because isDebugMode returns false, this currently returns "release" and BaseConfig.getFlavor
     * is not consulted.
     */
    public static String getBuildType() {
        return isDebugMode() ? BaseConfig.getFlavor() : "release";
    }

    @SuppressLint("HardwareIds")
    static String getOperatorCode() {
        try {
            if (telephonyManager != null) {
                String imsi = telephonyManager.getSubscriberId();
                if (imsi != null && imsi.length() >= 5) {
                    return imsi.substring(0, 5);
                }
            }
        } catch (
                SecurityException e) {
            // do nothing
        }
        return null;
    }

}
