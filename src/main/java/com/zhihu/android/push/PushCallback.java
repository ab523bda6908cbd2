/*
 * Receives everything a push channel reports; each method carries the channel name so one
 * implementation can serve several channels and tell their events apart.
 */
package com.zhihu.android.push;

import android.content.Context;

/**
 * What a push channel hands to the app: its registration result, data messages, and taps on the
 * notifications that the channel showed itself. "from" names the channel.
 */
public interface PushCallback {

    void onRegisterSuccess(String from);

    void onRegisterFail(String from, String error);

    void onMessage(String from, Context context, String data);

    void onNotification(String from, Context context, String data);
}
