/*
 * Process-wide static maps, keyed by link URL, carry ad objects between pages. pop removes the
 * entry, so each value is handed out at most once. The send methods append a suffix to every
 * tracking URL and pass them to AdTrackHttp.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zhihu.android.api.model.Ad;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands an ad's creative, ad and brand from the page that shows the ad to the page its link
 * opens (keyed by that link, taken once), and sends tracking pings.
 */
public class AdCache {
    /**
     * ConcurrentHashMap, so pages on different threads can put and pop at the same time.
     */
    private static final Map<String, Ad> ads = new ConcurrentHashMap<>();
    private static final Map<String, Ad.Creative> creatives = new ConcurrentHashMap<>();
    private static final Map<String, Ad.Brand> brands = new ConcurrentHashMap<>();

    public static void putCreative(String url, Ad.Creative creative) {
        // ConcurrentHashMap rejects null keys and values, so such pairs are dropped instead.
        if (url != null && creative != null) {
            creatives.put(url, creative);
        }
    }

    public static Ad.Creative popCreative(String url) {
        // Returns null for a null URL, or when nothing is stored or it was already taken.
        return url == null ? null : creatives.remove(url);
    }

    public static Ad popAd(String url) {
        return url == null ? null : ads.remove(url);
    }

    public static Ad.Brand popBrand(String url) {
        return url == null ? null : brands.remove(url);
    }

    public static void sendTracks(Context context, List<String> urls) {
        sendTracksWithSuffix(context, urls, "");
    }

    public static void sendTracksWithSuffix(Context context, List<String> urls, String suffix) {
        // A null list sends nothing; empty entries in it are skipped, and the suffix is appended
        // as given.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                AdTrackHttp.sendTrackingUrl(context, url + suffix);
            }
        }
    }

    /**
     * Video events (suffix "&et=...") go to the creative's conversion tracks.
     */
    public static void sendVideoTracks(Context context, Ad.Creative creative, String suffix) {
        if (creative != null) {
            sendTracksWithSuffix(context, creative.conversionTracks, suffix);
        }
    }

    /**
     * A conversion event: "&et=" the event, with the ad session and the event's data when given.
     */
    public static void sendTracksWithStatistics(Context context, List<String> urls, String event, String sessionId, String data) {
        // Each value is URL-encoded. Example: event "play", session "s1" and no data give
        // "&et=play&si=s1".
        StringBuilder suffix = new StringBuilder("&et=").append(Uri.encode(event));
        if (!TextUtils.isEmpty(sessionId)) {
            suffix.append("&si=").append(Uri.encode(sessionId));
        }
        if (!TextUtils.isEmpty(data)) {
            suffix.append("&ed=").append(Uri.encode(data));
        }
        sendTracksWithSuffix(context, urls, suffix.toString());
    }
}
