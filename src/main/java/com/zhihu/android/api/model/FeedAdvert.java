/*
 * Wraps an Ad with an id and a tracking string. isFeedAd returns true always, and @JsonIgnore
 * keeps that flag out of written JSON.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/** An ad placed in the feed. */
public class FeedAdvert extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("ad")
    public Ad ad;

    @JsonProperty("attached_info")
    public String attachedInfo;

    @Override
    @JsonIgnore
    public boolean isFeedAd() {
        return true;
    }
}
