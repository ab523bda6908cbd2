/*
 * One eager instance, shared through getInstance.
 */
package com.zhihu.android.app.ad;

import android.content.Context;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.util.AdCache;

/**
 * A click through an ad: the click conversion is sent and the ad's link opens, in the app's web
 * page when no route takes it (that page takes the creative from AdCache and sends the later
 * conversions).
 */
public class ConversionTracker {
    private static final ConversionTracker INSTANCE = new ConversionTracker();

    public static ConversionTracker getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String url, Ad.Creative creative) {
        // Without a creative no tracks are sent, but the link below still opens.
        if (creative != null) {
            // The conversion tracks go out labelled click, together with the clicked url.
            AdCache.sendTracksWithStatistics(context, creative.conversionTracks, "click", null, url);
        }
        UrlRouter.openUrlOrFallback(context, url, true);
    }
}
