/*
 * Remembers, for the life of the process, which feed entries have been shown: markPreview records
 * an entry's id in a synchronized insertion-ordered set, and isPreviewed looks that id up; nothing
 * removes ids.
 */
package com.zhihu.android.lite.api;

import com.zhihu.android.api.model.Feed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the feed entries that have been on screen in this run. */
public enum FeedPreviewer {
    INSTANCE;

    private final Set<String> previewed = Collections.synchronizedSet(new LinkedHashSet<>());

    public void markPreview(Feed feed) {
        previewed.add(feed.id);
    }

    public boolean isPreviewed(Feed feed) {
        return previewed.contains(feed.id);
    }
}
