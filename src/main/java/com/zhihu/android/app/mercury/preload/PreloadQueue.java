/*
 * Queue that backs the web view pool. Each add or offer first loads about:blank into the view
 * unless it is already there, so a pooled view drops its previous page, then logs the view's hash
 * code and appends it.
 */
package com.zhihu.android.app.mercury.preload;

import com.zhihu.android.app.mercury.core.WebViewDelegate;

import java.util.LinkedList;

public class PreloadQueue extends LinkedList {
    public PreloadQueue() {
    }

    public boolean addPreloaded(WebViewDelegate view) {
        if (!"about:blank".equals(view.getUrl())) {
            view.loadUrl("about:blank");
        }
        PageLog.debug("preload", "add==" + view.hashCode());
        return super.add(view);
    }

    @Override
    public boolean add(Object v) {
        // The element type is raw, so anything that is not a WebViewDelegate fails this cast with
        // ClassCastException.
        return this.addPreloaded((WebViewDelegate)v);
    }

    public boolean offerPreloaded(WebViewDelegate view) {
        if (!"about:blank".equals(view.getUrl())) {
            view.loadUrl("about:blank");
        }
        PageLog.debug("preload", "add==" + view.hashCode());
        return super.offer(view);
    }

    @Override
    public boolean offer(Object v) {
        return this.offerPreloaded((WebViewDelegate)v);
    }
}
