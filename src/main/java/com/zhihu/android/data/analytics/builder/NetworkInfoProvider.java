/*
 * Asks ConnectivityManager for the active connection and maps its type to the proto's NetworkType.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.NetworkInfo;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Builds the network info of the device's active connection.
 */
public class NetworkInfoProvider {
    public NetworkInfo build(Context context) {
        // Stays None when there is no manager, no active network, or a network that is not yet
        // connected.
        NetworkInfo.NetworkType type = NetworkInfo.NetworkType.None;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that is still connecting counts as None, not as its type.
        if (active != null && active.isConnected()) {
            switch (active.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    type = NetworkInfo.NetworkType.Wifi;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    type = NetworkInfo.NetworkType.Cellular;
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    type = NetworkInfo.NetworkType.Ethernet;
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    type = NetworkInfo.NetworkType.Bluetooth;
                    break;
                // Any other type, a VPN for instance, is reported as Other.
                default:
                    type = NetworkInfo.NetworkType.Other;
            }
        }
        return new NetworkInfo.Builder().type(type).build();
    }
}
