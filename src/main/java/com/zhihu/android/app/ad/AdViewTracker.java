/*
 * One eager instance, shared through getInstance.
 */
package com.zhihu.android.app.ad;

import android.view.View;

import com.zhihu.android.api.model.Ad;

/**
 * Stand-in for the ad SDK's on-screen visibility tracker (ad services are not rebuilt): it keeps
 * no state and reports nothing; the caller sends the ad's view tracks itself.
 */
public final class AdViewTracker {
    private static final AdViewTracker INSTANCE = new AdViewTracker();

    public static AdViewTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Neither the view nor the ad is read, so calling this any number of times has no effect.
     */
    public void track(View view, Ad ad) {
    }
}
