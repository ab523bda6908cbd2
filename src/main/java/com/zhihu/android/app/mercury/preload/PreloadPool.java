/*
 * Keeps web views for reuse in two places: an LRU cache of at most five views keyed by page URL,
 * and a queue of spare views reset to about:blank. obtainWebView serves type 1 requests from the
 * cache first, then from the queue, then by creating a new view, and records the chosen view in
 * the cache under the page URL. Any other type gets a fresh view built with the host config.
 * PreloadCache moves views that leave the cache back into the queue when they are still reusable
 * and available, so the two structures pass the same views between them.
 */
package com.zhihu.android.app.mercury.preload;

import android.content.Context;
import android.util.LruCache;

import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;

import java.util.Queue;

public class PreloadPool {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed pool to
     * other threads.
     */
    private static volatile PreloadPool instance = null;
    final LruCache<String,WebViewDelegate> cache;
    final Queue<WebViewDelegate> pool;

    private PreloadPool() {
        // PreloadCache does not override sizeOf, so the limit of 5 counts entries, not memory.
        cache = new PreloadCache(5);
        pool = new PreloadQueue();
    }

    public static PreloadPool getInstance() {
        if (instance == null) {
            synchronized (PreloadPool.class) {
                if (instance == null) {
                    instance = new PreloadPool();
                }
            }
        }
        return instance;
    }

    private void fillPool(Context context) {
        // Refills only when the queue is empty, adding three views marked reusable; each add goes
        // through PreloadQueue and loads about:blank.
        if (pool.size() == 0) {
            for (int i = 0; i < 3; i++) {
                WebViewDelegate v = new ZhihuWebViewHolder(context);
                v.setReusable(true);
                pool.add(v);
            }
        }
    }

    public WebViewDelegate createWebView(int type, Context context, WebViewHost config) {
        return 1 == type ? new ZhihuWebViewHolder(context) :  new ZhihuWebViewHolder(context, config);
    }

    public boolean isPreloadable(int type) {
        return 1 != type;
    }


    public LruCache getCache() {
        return cache;
    }

    public WebViewDelegate obtainWebView(int type, Context context, WebViewHost config) {
        WebViewDelegate result;
        if (1 == type) {
            // Type 1 keys the cache by config.getMonitor().pageUrl, so config must be non-null
            // here even though createWebView ignores it for type 1.
            final WebViewDelegate preloaded = cache.get(config.getMonitor().pageUrl);
            if (preloaded != null && preloaded.isAvailable()) {
                // Usable web view found in the memory cache
                result = preloaded;
            } else {
                // No usable web view in the memory cache
                cache.remove(config.getMonitor().pageUrl);
                // This branch does not refill an empty queue; the new view goes straight into the
                // cache.
                if (pool.size() == 0) {
                    // Pool is empty as well, create a single new web view
                    result = new ZhihuWebViewHolder(context);
                    // put can push out the oldest of five entries, which PreloadCache then returns
                    // to the queue if it qualifies.
                    cache.put(config.getMonitor().pageUrl, result);
                } else {
                    // Take a web view from the pool and refill the pool if it ran empty
                    WebViewDelegate queueView = pool.poll();
                    // Example: with one view queued, poll leaves size 0, so fillPool adds three
                    // and the queue holds three again; with two queued, one remains and nothing is
                    // added.
                    fillPool(context);
                    if (queueView.isAvailable()) {
                        if (queueView.isReusable()) {
                            // Pooled web view can be reused
                            result = queueView;
                            cache.put(config.getMonitor().pageUrl, result);
                        } else {
                            // A queued view not marked reusable is never handed out; it is
                            // destroyed and a new one takes its place.
                            queueView.destroy();
                            result = new ZhihuWebViewHolder(context);
                            cache.put(config.getMonitor().pageUrl, result);
                        }
                    } else {
                        // Pooled web view is not available, use a new one instead
                        result = new ZhihuWebViewHolder(context);
                        cache.put(config.getMonitor().pageUrl, result);
                    }
                }
            }
        } else {
            result = new ZhihuWebViewHolder(context, config);
        }
        return result;
    }
}
