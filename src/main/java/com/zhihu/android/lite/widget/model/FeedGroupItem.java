/*
 * Pairs a FeedGroup with the feed items it contains. Both references are fixed at construction,
 * and the list is returned as given, not copied.
 */
package com.zhihu.android.lite.widget.model;

import com.zhihu.android.api.model.FeedGroup;

import java.util.List;

/** A collapsed group of feed cards; expanding it puts its items in its place. */
public class FeedGroupItem {
    private final FeedGroup group;
    private final List<FeedItem> items;

    public FeedGroupItem(FeedGroup group, List<FeedItem> items) {
        this.group = group;
        this.items = items;
    }

    public FeedGroup getGroup() {
        return group;
    }

    public List<FeedItem> getItems() {
        return items;
    }
}
