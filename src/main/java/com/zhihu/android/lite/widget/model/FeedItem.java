/*
 * Holds one Feed and the display values derived for it. The feed is fixed, while every other field
 * is set through chained setters that return this, so an item can be filled in one expression.
 */
package com.zhihu.android.lite.widget.model;

import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.People;

/** A feed card: the texts shown for one Feed and the URL its tap opens. */
public class FeedItem {
    private final Feed feed;
    /**
     * These fields start null or false until set, so readers must handle unset values.
     */
    private String title;
    private String summary;
    private String info;
    /**
     * showInfo is a flag separate from info, so the info text can be kept while hidden.
     */
    private boolean showInfo;
    private String targetUrl;
    private String thumbnail;
    /**
     * hasThumbnailInfo is stored independently of thumbnail, which may be null whatever this flag
     * says.
     */
    private boolean hasThumbnailInfo;
    private People actor;
    private String actionText;

    public FeedItem(Feed feed) {
        this.feed = feed;
    }

    public Feed getFeed() {
        return feed;
    }

    /**
     * The setters return this for chaining; for example, new
     * FeedItem(feed).setTitle(t).setTargetUrl(u) leaves all other fields unset.
     */
    public FeedItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FeedItem setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public FeedItem setInfo(String info) {
        this.info = info;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public FeedItem setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
        return this;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public FeedItem setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public FeedItem setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public FeedItem setHasThumbnailInfo(boolean hasThumbnailInfo) {
        this.hasThumbnailInfo = hasThumbnailInfo;
        return this;
    }

    public boolean hasThumbnailInfo() {
        return hasThumbnailInfo;
    }

    public FeedItem setActor(People actor) {
        this.actor = actor;
        return this;
    }

    public People getActor() {
        return actor;
    }

    public FeedItem setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public String getActionText() {
        return actionText;
    }
}
