/*
 * Collects a page content event through chained setters: page id and name, title, session id,
 * referrer, timestamp and duration. build then turns it into a TrackResult. category has no setter
 * here, so only code in the same package can assign it.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.android.data.analytics.util.EventHandler;
import com.zhihu.android.data.analytics.util.TrackResult;

public class ContentBuilder extends EventBuilder {
    String pageId;
    String pageName;

    String title;
    String category;
    String sessionId;
    String referrer;

    long timestamp;
    int duration;

    ContentBuilder(EventHandler zaLogBuilder) {
        super(zaLogBuilder);
    }

    public ContentBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ContentBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Hands the base type this same builder through self().
     */
    @Override
    protected EventBuilder base() {
        return self();
    }

    public ContentBuilder setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    /**
     * EVERYTHING calls record(true), and ALL, STANDARD or MINIMAL call record(). Any other level,
     * the default NONE included, returns the created result unrecorded.
     */
    @Override
    public TrackResult build() {
        TrackResult trackResult = TrackResultFactory.create(this);
        switch (Analytics.level) {
            case EVERYTHING:
                trackResult.record(true);
                break;
            case ALL:
            case STANDARD:
            case MINIMAL:
                trackResult.record();
                break;
        }
        return trackResult;
    }

    public ContentBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    protected ContentBuilder self() {
        return this;
    }

    public ContentBuilder setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public ContentBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ContentBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
