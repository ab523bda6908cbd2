/*
 * Process-wide singleton. init stores the app id and callback, and each later register call passes
 * that callback to a channel, so init has to run first or channels get a null callback.
 */
package com.zhihu.android.push;

import android.content.Context;

/**
 * Keeps the app's push credentials and callback, and registers the channels with it.
 */
public class PushSdk {

    private static final PushSdk INSTANCE = new PushSdk();

    private String appId;
    private PushCallback callback;

    private PushSdk() {
    }

    public static PushSdk getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String appKey, PushCallback callback) {
        this.appId = appId;
        this.callback = callback;
        PushLogger.log("init " + appId);
    }

    public void register(Context context, PushChannel channel) {
        PushLogger.log("register " + channel.getName() + " for " + appId);
        // The application context is passed, so a channel that keeps it does not hold an activity.
        channel.register(context.getApplicationContext(), callback);
    }
}
