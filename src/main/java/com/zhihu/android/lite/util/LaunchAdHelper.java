/*
 * A singleton: checkLaunchAd stores a yes-or-no decision, and shouldShowLaunchAd reads it once. A
 * check must therefore come before each read.
 */
package com.zhihu.android.lite.util;

import android.content.Context;

import com.zhihu.android.app.util.LaunchAdManager;
import com.zhihu.android.sdk.launchad.LaunchAdPrefs;

/**
 * Decides at each start of the main screen whether the launch-ad page opens: not when the start
 * only comes back from a page or app the user opened, and not before the view interval has passed
 * since the last launch ad.
 */
public class LaunchAdHelper {
    private static final LaunchAdHelper INSTANCE = new LaunchAdHelper();

    private boolean showLaunchAd;

    public static LaunchAdHelper getInstance() {
        return INSTANCE;
    }

    public void checkLaunchAd(Context context) {
        boolean skipped = LaunchAdManager.getInstance().consumeSkipped();
        long sinceLastAd = System.currentTimeMillis() - LaunchAdPrefs.getLastLaunchAdShowTime(context);
        // sinceLastAd is in milliseconds and is compared to the interval as is. For example,
        // 600000 elapsed against an interval of 1800000 gives no ad.
        showLaunchAd = !skipped && sinceLastAd >= LaunchAdPrefs.getLaunchAdViewInterval(context);
    }

    /**
     * True once after a check that allows the ad; the page is then marked as showing.
     */
    public boolean shouldShowLaunchAd() {
        boolean show = showLaunchAd;
        // The flag is cleared before returning, so a second call without a new check returns
        // false.
        showLaunchAd = false;
        if (show) {
            LaunchAdManager.getInstance().setShowingAd(true);
        }
        return show;
    }
}
