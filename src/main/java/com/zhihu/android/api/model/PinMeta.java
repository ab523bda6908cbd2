/*
 * Parses a pin: its String id, its author as People, a long comment count, long created and
 * updated times, and a tracking string from attached_info_bytes.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A short post (pin). */
public class PinMeta extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("author")
    public People author;

    @JsonProperty("comment_count")
    public long commentCount;

    @JsonProperty("created")
    public long created;

    @JsonProperty("updated")
    public long updated;

    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;
}
