/*
 * Mutable holder that the share flow fills in. Each target link stays null until its setter runs,
 * and needCallbackEvent starts false. The three result callbacks are set only by the constructor,
 * and the no-argument constructor leaves them null.
 */
package com.zhihu.android.app.util.web;

/** What a web page set up for sharing: a link per target and the page's result callbacks. */
public class WebShareInfo {

    private Link defaultLink;
    private Link shareWeChatSessionLink;
    private Link shareWeChatTimelineLink;
    private Link shareWeiboLink;
    private Link shareQQLink;
    /**
     * Whether the page asked to hear back after a share; nothing here ties this flag to the
     * callbacks being set.
     */
    private boolean needCallbackEvent;

    private WebAction sessionCallback;
    private WebAction timelineCallback;
    private WebAction defaultCallback;

    public WebShareInfo() {
    }

    /**
     * Any of the callbacks may be null; the links are still set afterwards through the setters.
     */
    public WebShareInfo(WebAction sessionCallback, WebAction timelineCallback, WebAction defaultCallback) {
        this.sessionCallback = sessionCallback;
        this.timelineCallback = timelineCallback;
        this.defaultCallback = defaultCallback;
    }

    public Link getDefaultLink() {
        return defaultLink;
    }

    public void setDefaultLink(Link link) {
        defaultLink = link;
    }

    public Link getShareWeChatSessionLink() {
        return shareWeChatSessionLink;
    }

    public void setShareWeChatSessionLink(Link link) {
        shareWeChatSessionLink = link;
    }

    public Link getShareWeChatTimelineLink() {
        return shareWeChatTimelineLink;
    }

    public void setShareWeChatTimelineLink(Link link) {
        shareWeChatTimelineLink = link;
    }

    public Link getShareWeiboLink() {
        return shareWeiboLink;
    }

    public void setShareWeiboLink(Link link) {
        shareWeiboLink = link;
    }

    public Link getShareQQLink() {
        return shareQQLink;
    }

    public void setShareQQLink(Link link) {
        shareQQLink = link;
    }

    public boolean needCallbackEvent() {
        return needCallbackEvent;
    }

    public void setNeedCallbackEvent(boolean needCallbackEvent) {
        this.needCallbackEvent = needCallbackEvent;
    }
}
