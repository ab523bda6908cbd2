package com.zhihu.android.data.analytics;

import com.zhihu.za.proto.ContentStatus;
import com.zhihu.za.proto.ContentSubType;
import com.zhihu.za.proto.ContentType;

/**
 * A content an event or a page is about: its type and the keys and figures that describe it.
 * Numbers that were not given keep -193740127, which the info builders leave out. The event
 * builder hands the fields on in this order, so in the content info name is the parent id, url the
 * member hash id, title the parent token, startTime and endTime the publish and action times,
 * count and size the upvote and comment numbers, filtered the ad flag, keyword the author, index
 * the item number, extra the snippet and hash the video id.
 */
public class AnalyticsContent {
    ContentType.Type type;
    String id;
    String parentId;
    String subId;
    String token;
    String url;
    String name;
    String title;
    String keyword;
    String extra;
    String hash;
    long startTime = -193740127L;
    long endTime = -193740127L;
    int count = -193740127;
    int size = -193740127;
    int index = -193740127;
    int depth = -193740127;
    int rank = -193740127;
    boolean filtered;
    ContentStatus.Type contentType;
    ContentSubType.Type status;

    public AnalyticsContent() {
    }

    public AnalyticsContent(ContentType.Type type, String id) {
        this.type = type;
        this.id = id;
    }

    public AnalyticsContent setContentType(ContentType.Type type) {
        this.type = type;
        return this;
    }

    public AnalyticsContent setId(String id) {
        this.id = id;
        return this;
    }

    public AnalyticsContent token(String token) {
        this.token = token;
        return this;
    }

    public AnalyticsContent index(int index) {
        this.index = index;
        return this;
    }

    public AnalyticsContent parentId(String parentId) {
        this.parentId = parentId;
        this.name = parentId;
        return this;
    }

    public AnalyticsContent createdAt(long createdAt) {
        this.startTime = createdAt;
        return this;
    }

    public AnalyticsContent updatedAt(long updatedAt) {
        this.endTime = updatedAt;
        return this;
    }

    public AnalyticsContent voteCount(int voteCount) {
        this.count = voteCount;
        return this;
    }

    public AnalyticsContent commentCount(int commentCount) {
        this.size = commentCount;
        return this;
    }

    public AnalyticsContent authorId(String authorId) {
        this.keyword = authorId;
        return this;
    }

    public AnalyticsContent subType(ContentSubType.Type subType) {
        this.status = subType;
        return this;
    }

    public AnalyticsContent isAd(boolean isAd) {
        this.filtered = isAd;
        return this;
    }

    public AnalyticsContent videoId(String videoId) {
        this.hash = videoId;
        return this;
    }
}
