/*
 * A mutable description of one content, filled by chained setters that each return the same
 * object. Only some fields have setters here: type, id, token, index, parentId, the times and
 * counts, author, subtype, ad and video; subId, url, title, extra, depth, rank and statusType are
 * package-private and keep their defaults unless set from within the package. parentId writes two
 * fields at once.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.za.proto.ContentStatus;
import com.zhihu.za.proto.ContentSubType;
import com.zhihu.za.proto.ContentType;

/**
 * A content an event or a page is about: its type and the keys and figures that describe it.
 * Numbers that were not given keep -193740127, which the info builders leave out. The event
 * builder hands the fields on in this order, so in the content info name is the parent id, url the
 * member hash id, title the parent token, createdAt and updatedAt the publish and action times,
 * voteCount and commentCount the upvote and comment numbers, index the item number and extra the
 * snippet.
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
    String authorId;
    String extra;
    String videoId;
    /**
     * Every number starts at the same marker value, so a figure left unset is told apart from a
     * real zero.
     */
    long createdAt = -193740127L;
    long updatedAt = -193740127L;
    int voteCount = -193740127;
    int commentCount = -193740127;
    int index = -193740127;
    int depth = -193740127;
    int rank = -193740127;
    /**
     * ad starts false, and statusType and subType start null when not set.
     */
    boolean ad;
    ContentStatus.Type statusType;
    ContentSubType.Type subType;

    /**
     * Leaves type and id null until setContentType and setId are called.
     */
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
        // name follows the last parentId given; no method in this class sets name any other way.
        this.name = parentId;
        return this;
    }

    public AnalyticsContent createdAt(long createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public AnalyticsContent updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * Passing the marker value -193740127 itself makes the count look unset.
     */
    public AnalyticsContent voteCount(int voteCount) {
        this.voteCount = voteCount;
        return this;
    }

    public AnalyticsContent commentCount(int commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public AnalyticsContent authorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    public AnalyticsContent subType(ContentSubType.Type subType) {
        this.subType = subType;
        return this;
    }

    public AnalyticsContent isAd(boolean isAd) {
        this.ad = isAd;
        return this;
    }

    public AnalyticsContent videoId(String videoId) {
        this.videoId = videoId;
        return this;
    }
}
