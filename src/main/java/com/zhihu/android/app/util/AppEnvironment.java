/*
 * Classifies the running build by comparing the channel string from BaseConfig with fixed channel
 * names. It then derives two results from that: whether this is a production release, and whether
 * HTTP DNS may be used. isSpecialWifi reads the current Wi-Fi connection through the app-wide
 * AppHolder context. getChannelName reads a second channel value through BuildConfigFlags and
 * falls back to an empty string when that read fails.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.module.BaseConfig;

public class AppEnvironment {

    public static boolean isAlpha() {
        return "alpha".equals(BaseConfig.getChannel());
    }

    public static boolean isBeta() {
        return "beta".equals(BaseConfig.getChannel());
    }

    public static boolean isMr() {
        return "mr".equals(BaseConfig.getChannel());
    }

    public static boolean isGodeye() {
        return "godeye".equals(BaseConfig.getChannel());
    }

    public static boolean isJacoco() {
        return "jacoco".equals(BaseConfig.getChannel());
    }

    public static boolean isDev() {
        return "dev".equals(BaseConfig.getChannel());
    }

    /**
     * Returns BaseConfig's log-enabled flag, so any build with logging on counts as local here and
     * is therefore never treated as a production release.
     */
    public static boolean isLocalModule() {
        return BaseConfig.isLogEnabled();
    }

    public static boolean isNotLocalModule() {
        return !isLocalModule();
    }

    /**
     * Requires both the BaseConfig channel "minor" and a BuildConfigFlags channel name ending in
     * "0". When the read fails, the name is "" and the result is false.
     */
    public static boolean isMinorBuild() {
        return "minor".equals(BaseConfig.getChannel())
                && getChannelName().endsWith("0");
    }

    /**
     * Production means the channel matches none of the six named channels and logging is off. For
     * example, channel "beta" gives false, while any other channel with logging off gives true.
     */
    public static boolean isProductionRelease() {
        return !isDev()
                && !isAlpha()
                && !isBeta()
                && !isMr()
                && !isGodeye()
                && !isJacoco()
                && isNotLocalModule();
    }

    /**
     * Every non-production build allows HTTP DNS. A production build allows it only while
     * connected to one of the two networks isSpecialWifi accepts.
     */
    public static boolean isHttpDnsAllowed() {
        return isSpecialWifi() || !isProductionRelease();
    }

    /**
     * True only when Wi-Fi is enabled, the supplicant state maps to CONNECTED or OBTAINING_IPADDR,
     * and the SSID matches one of two names. The literals carry double quotes because getSSID
     * returns a readable name wrapped in quotes. Any exception while reading is printed and yields
     * false.
     */
    public static boolean isSpecialWifi() {
        WifiManager wifiManager = (WifiManager) AppHolder.instance.getSystemService(Context.WIFI_SERVICE);
        boolean flag = wifiManager.isWifiEnabled();
        if (flag) {
            try {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    SupplicantState supplicantState = wifiInfo.getSupplicantState();
                    NetworkInfo.DetailedState networkState = WifiInfo.getDetailedStateOf(supplicantState);
                    if (networkState == NetworkInfo.DetailedState.CONNECTED || networkState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        return "\"Pirate-ship\"".equals(wifiInfo.getSSID()) || "\"Corsair\"".equals(wifiInfo.getSSID());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Swallows ChannelReadException so callers always get a non-null string, with "" when the
     * channel can't be read.
     */
    private static String getChannelName() {
        String channelName = "";
        try {
            channelName = BuildConfigFlags.readChannel(AppHolder.instance);
        } catch (BuildConfigFlags.ChannelReadException e) {
            // ignore it
        }
        return channelName;
    }

}
