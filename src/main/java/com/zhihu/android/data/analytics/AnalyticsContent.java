package com.zhihu.android.data.analytics;

import com.zhihu.za.proto.ContentStatus;
import com.zhihu.za.proto.ContentSubType;
import com.zhihu.za.proto.ContentType;

/**
 * A content an event or a page is about: its type and the keys and figures that describe it.
 * Numbers that were not given keep -193740127, which the info builders leave out.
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
}
