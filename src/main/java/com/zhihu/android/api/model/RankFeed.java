/*
 * Parses one hot-list entry: a String id, a target typed as ZHObject, the detail text and a
 * tracking String read into attachInfo.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** One entry of the hot list: its rank content (a question), the heat text and its tracking info. */
public class RankFeed extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("target")
    public ZHObject target;

    @JsonProperty("detail_text")
    public String detailText;

    @JsonProperty("attached_info")
    public String attachInfo;
}
