// Stand-in for the Walle channel reader (not served by a registry). The app under its host runs
// from no signed APK, so no channel block is ever found: callers get null and use their default.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
