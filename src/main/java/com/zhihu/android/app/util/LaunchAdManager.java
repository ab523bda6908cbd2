/*
 * One eagerly created instance holds two flags for the app's launch ad. skipped is set and cleared
 * under the instance lock. showingAd is set by callers and cleared by dismissAd or by any
 * LaunchAdEvent. init sets up the SDK before asking it to preload, then starts the bus
 * subscription that clears showingAd.
 */
package com.zhihu.android.app.util;

import android.app.Application;
import android.provider.Settings;

import com.zhihu.android.app.ad.event.LaunchAdEvent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.sdk.launchad.LaunchAppType;
import com.zhihu.android.sdk.launchad.util.AppChannel;

/**
 * The app side of the launch ad. init starts the SDK and preloads the ads at application start.
 * A launch ad may show when the main screen starts again, unless the start only comes back from
 * another screen or app that the user opened (markLaunchAdSkipped). The ad counts as showing
 * from the decision to show it until its page stops (LaunchAdEvent).
 */
public class LaunchAdManager {
    private static final LaunchAdManager INSTANCE = new LaunchAdManager();

    private boolean skipped;
    private boolean showingAd;

    public static LaunchAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // ANDROID_ID can come back null, in which case an empty string is passed to the SDK
        // instead.
        String deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        com.zhihu.android.sdk.launchad.LaunchAdManager sdk = com.zhihu.android.sdk.launchad.LaunchAdManager.getInstance();
        sdk.init(application, LaunchAppType.ZHIHU, application.getPackageName(), null,
                deviceId != null ? deviceId : "", AppChannel.getChannel(application));
        sdk.preloadAds(application);
        // Every LaunchAdEvent on the bus clears showingAd, whatever the event carries.
        RxBus.getInstance().toObservable(LaunchAdEvent.class).subscribe(event -> showingAd = false);
    }

    public synchronized void markLaunchAdSkipped() {
        skipped = true;
    }

    /**
     * Whether the next start of the main screen was marked to skip the ad; clears the mark.
     */
    public synchronized boolean consumeSkipped() {
        // The read and the clear happen under one lock, so one markLaunchAdSkipped skips exactly
        // one start, even when two threads check at once.
        boolean result = skipped;
        skipped = false;
        return result;
    }

    public boolean isShowingAd() {
        return showingAd;
    }

    public void setShowingAd(boolean showingAd) {
        this.showingAd = showingAd;
    }

    /**
     * Another page takes the screen from a showing launch ad: no ad shows until the next start.
     */
    public void dismissAd() {
        // Setting both together means the next consumeSkipped returns true once, and isShowingAd
        // is false right away.
        showingAd = false;
        markLaunchAdSkipped();
    }
}
