/*
 * Keeps a single shared JSON cache of CacheEntry records keyed by URL, stored in an "Html" folder
 * inside the shared cache folder. Every URL gets a prefix before it reaches the base cache.
 * getInstance builds a new cache when none exists or when the current one's disk cache is closed.
 */
package com.zhihu.android.lite.cache;

import com.zhihu.android.lite.cache.model.CacheEntry;

import java.io.File;

public class HtmlCache extends JsonCache<CacheEntry> {
    private final String keyPrefix;
    private static HtmlCache instance;

    public HtmlCache() {
        super();
        // Assigned after super(), by which time the base constructor has already called
        // getDirectory and the size hooks; none of them reads this field.
        keyPrefix = "cache://html_file/";
    }

    public static synchronized HtmlCache getInstance() {
        if (instance == null || instance.isClosed()) {
            instance = new HtmlCache();
        }
        return instance;
    }

    @Override
    protected File getDirectory() {
        return new File(getCacheDir(), "Html");
    }

    @Override
    protected int getMemoryCapacity() {
        return 10;
    }

    @Override
    protected long getMaxDiskSize() {
        // 20 MiB on disk (20,971,520 bytes), overriding JsonCache's 10 MiB; memory holds 10
        // entries instead of 20.
        return 20 * 1024 * 1024;
    }

    /**
     * Removes the entry that putEntry stored under the url, when it is the one saved at localTime.
     */
    public void removeEntry(String url, long localTime) {
        CacheEntry entry = getEntry(url);
        // If the stored entry has a different localTime, it is a different save, and it is kept.
        if (entry != null && entry.localTime == localTime) {
            removeEntry(url);
        }
    }

    public void putEntry(CacheEntry cacheEntry, String url) {
        put(keyPrefix + url, cacheEntry);
    }

    public CacheEntry getEntry(String url) {
        return get(keyPrefix + url);
    }

    public void removeEntry(String url) {
        remove(keyPrefix + url);
    }

}
