/*
 * Adds to the feed list the session_token String that the server sends with this page.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A page of the feed; its entries are of mixed types (Feed, FeedAdvert, FeedGroup...). */
public class FeedList extends ZHObjectList<ZHObject> {

    @JsonProperty("session_token")
    public String sessionToken;
}
