/*
 * Holds one HybridFeed reference, set once in the constructor and returned unchanged by getFeed.
 */
package com.zhihu.android.lite.widget.model;

import com.zhihu.android.api.model.HybridFeed;

/** A web card of the following feed. */
public class HybridFeedItem {
    private final HybridFeed feed;

    public HybridFeedItem(HybridFeed feed) {
        this.feed = feed;
    }

    public HybridFeed getFeed() {
        return feed;
    }
}
