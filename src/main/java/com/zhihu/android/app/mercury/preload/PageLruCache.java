/*
 * LRU map from URL to page that notifies each page leaving the cache, by eviction, removal or
 * replacement, through onEntryRemoved. With no sizeOf override, maxSize counts entries.
 */
package com.zhihu.android.app.mercury.preload;

import android.util.LruCache;

import com.zhihu.android.app.mercury.core.WebViewHost;

public class PageLruCache extends LruCache<String, WebViewHost> {


    public PageLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, WebViewHost oldValue, WebViewHost newValue) {
        if(oldValue != null){
            oldValue.onEntryRemoved();
        }
    }
}
