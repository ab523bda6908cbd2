/*
 * A process-wide map from URL to preloaded view, guarded by the single instance's lock.
 */
package com.zhihu.android.app.preload;

import java.util.HashMap;
import java.util.Map;

/** Keeps web views loaded ahead by URL; a page takes the one for its URL, once. */
public class WebViewPreloader {
    private static final WebViewPreloader INSTANCE = new WebViewPreloader();

    /**
     * Keys match by exact string equality, so a URL that differs in any character finds nothing.
     */
    private final Map<String, PreloadedWebView> preloaded = new HashMap<>();

    public static WebViewPreloader getInstance() {
        return INSTANCE;
    }

    /** The view loaded ahead for the URL, or null when there is none. */
    public synchronized PreloadedWebView obtain(String url) {
        // remove makes each view single-use: a second obtain for the same URL returns null, and a
        // null URL returns null without touching the map.
        return url == null ? null : preloaded.remove(url);
    }
}
