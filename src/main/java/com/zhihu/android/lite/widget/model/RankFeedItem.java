/*
 * Holds one RankFeed reference, set once in the constructor and returned unchanged by getFeed.
 */
package com.zhihu.android.lite.widget.model;

import com.zhihu.android.api.model.RankFeed;

/** A hot list entry. */
public class RankFeedItem {
    private final RankFeed feed;

    public RankFeedItem(RankFeed feed) {
        this.feed = feed;
    }

    public RankFeed getFeed() {
        return feed;
    }
}
