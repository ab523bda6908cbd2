package com.zhihu.android.app.mercury.preload;

import android.util.LruCache;

import com.zhihu.android.app.mercury.core.WebViewDelegate;

/**
 * LRU cache that returns web views to the shared pool when their entries leave the cache.
 */
public class PreloadCache extends LruCache<String,WebViewDelegate>{
    public PreloadCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Runs on eviction, remove and replacement by put. Recyclable views that are not shown are
     * reset and pooled; the rest are only logged and left to the caller.
     */
    @Override
    protected void entryRemoved(boolean evicted, String key, WebViewDelegate oldValue, WebViewDelegate newValue) {
        // Recyclable web views go back into the pool
        if (oldValue != null && oldValue.isReusable() && oldValue.isAvailable()) {
            PageLog.debug("preload", "entryRemoved isRecyclable==true");
            oldValue.recycle();
            PreloadPool.getInstance().pool.add(oldValue);
        } else {
            PageLog.debug("preload", "entryRemoved isRecyclable ==false");
        }
    }
}
