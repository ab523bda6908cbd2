/*
 * Static helper, not instantiable, consulted by InlinePlayer before every automatic play.
 */
package com.zhihu.android.player.inline;

import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.module.AppHolder;

/**
 * The inline-play setting: 0 on every network, 1 on Wi-Fi only (the default), 2 off.
 */
final class ZaPreferences {

    private ZaPreferences() {
    }

    static boolean isInlinePlayEnabled() {
        // Reads the stored mode with 1 as the fallback; any value other than 0 or 1 disables play,
        // and mode 1 checks the current network on each call.
        switch (PreferenceUtils.getInlinePlay(AppHolder.instance, 1)) {
            case 0:
                return true;
            case 1:
                return NetworkUtils.getNetworkType(AppHolder.instance) == NetworkUtils.NETWORK_WIFI;
            default:
                return false;
        }
    }
}
