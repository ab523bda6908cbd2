/*
 * Resolves the distribution channel name and the installer id. Walle channel info is read from the
 * APK only when the local channel constant matches the compared name; otherwise fixed default
 * strings are returned.
 */
package com.zhihu.android.lite.util;

import android.content.Context;
import android.text.TextUtils;

public final class ChannelUtils {

    public static String getChannelName(Context context) {
        String defaultChannelName = "xiaomi";
        String channel = "market";
        String result = defaultChannelName;
        if (TextUtils.equals(channel, defaultChannelName)) {
            com.meituan.android.walle.ChannelInfo channelInfo = com.meituan.android.walle.WalleChannelReader.getChannelInfo(
                    context.getApplicationContext());
            // Falls back to the default name when the reader finds no channel info or an empty
            // channel.
            result =
                    channelInfo != null
                            && !TextUtils.isEmpty(
                            channelInfo.getChannel()) ? channelInfo.getChannel()
                            : defaultChannelName;
        }
        return result;
    }

    public static String getInstallerId(Context context) {
        String defaultInstallerId = "小米应用商店";
        String channel = "market";
        String result = "";
        if (TextUtils.equals(channel, "xiaomi")) {
            com.meituan.android.walle.ChannelInfo channelInfo = com.meituan.android.walle.WalleChannelReader.getChannelInfo(context.getApplicationContext());
            // The installer id comes from the installerId entry of the channel's extra info. It is
            // an empty string when the info, the extras or that entry is missing or empty.
            result =
                    channelInfo != null && channelInfo.getExtraInfo() != null && !TextUtils.isEmpty(
                            (CharSequence) channelInfo.getExtraInfo().get("installerId"))
                            ? (String) channelInfo.getExtraInfo().get("installerId") : "";
        } else {
            result = defaultInstallerId;
        }
        return result;
    }
}
