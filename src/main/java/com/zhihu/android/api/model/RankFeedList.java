/*
 * A ZHObjectList of RankFeed entries plus one String read from the fresh_text key.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A page of the hot list; fresh_text tells when it was last updated. */
public class RankFeedList extends ZHObjectList<RankFeed> {

    @JsonProperty("fresh_text")
    public String freshText;
}
