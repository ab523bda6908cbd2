/*
 * A single static lookup from a TelephonyManager network-type constant to a coarse generation
 * class.
 */
package com.zhihu.android.sdk.launchad;

import android.telephony.TelephonyManager;

/**
 * Network classes of the launch-ad SDK.
 */
public class NetworkUtils {

    /**
     * The generation of a TelephonyManager network type: 1 for 2G, 2 for 3G, 3 for 4G, 0 unknown.
     */
    public static int getNetworkClass(int networkType) {
        // Types not listed fall to 0. These include NETWORK_TYPE_UNKNOWN and newer types such as
        // NR.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            // GSM is grouped with the 2G types.
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            // TD_SCDMA counts as 3G, class 2.
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN counts as 4G, class 3, together with LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 3;
            default:
                return 0;
        }
    }
}
