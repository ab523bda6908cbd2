/*
 * A mutable holder for a link ad's FeedAdvert and its fallback ad verb. FeedLinkAdHolder reads the
 * advert through getFeed to find the first creative and uses the verb when there is none.
 */
package com.zhihu.android.lite.widget.model;

import com.zhihu.android.api.model.FeedAdvert;

/** A link ad card in a feed. */
public class AdFeedItem {
    private FeedAdvert advert;
    private String adVerb;
    private boolean showFeedInfo;

    public FeedAdvert getFeed() {
        return advert;
    }

    public void setAdvert(FeedAdvert advert) {
        this.advert = advert;
    }

    public String getAdVerb() {
        return adVerb;
    }

    public void setAdVerb(String adVerb) {
        this.adVerb = adVerb;
    }

    public boolean isShowFeedInfo() {
        return showFeedInfo;
    }

    public void setShowFeedInfo(boolean showFeedInfo) {
        this.showFeedInfo = showFeedInfo;
    }
}
