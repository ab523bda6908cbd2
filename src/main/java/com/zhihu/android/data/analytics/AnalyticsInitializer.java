/*
 * Runs once at startup with a Context: it reads the device's ANDROID_ID as the client id, starts
 * Analytics with it, then sets the recording level.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;
import android.provider.Settings;

import com.zhihu.android.lite.startup.ContextInitializer;
import com.zhihu.za.proto.Platform;
import com.zhihu.za.proto.Product;

/**
 * Starts the log library when the app starts: the tracker for this app and the level at which the
 * builders record.
 */
public class AnalyticsInitializer implements ContextInitializer {
    @Override
    public void init(Context context) {
        String clientId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The last argument is 30 minutes in milliseconds (30 × 60 × 1000 = 1,800,000).
        Analytics.init(context, clientId, Platform.Type.AndroidPhone, Product.Type.ZhihuLite, false, true, null, 30 * 60 * 1000L);
        // Runs after init, so the level applies to Analytics once it is set up.
        Analytics.setLevel(AnalyticsLevel.ALL);
    }
}
