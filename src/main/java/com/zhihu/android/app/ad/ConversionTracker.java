package com.zhihu.android.app.ad;

import android.content.Context;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.util.AdCache;

/**
 * A click through an ad: the ad's link opens (the page it opens takes the creative from AdCache
 * and sends the later conversions) and the click conversion is sent.
 */
public class ConversionTracker {
    private static final ConversionTracker INSTANCE = new ConversionTracker();

    public static ConversionTracker getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String url, Ad.Creative creative) {
        if (creative != null) {
            AdCache.sendTracksWithStatistics(context, creative.conversionTracks, "click", null, url);
        }
        ZhihuRouter.openUrl(context, url);
    }
}
