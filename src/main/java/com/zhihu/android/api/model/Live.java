/*
 * Parses a live session: its id, subject, type string, creation time and two tracking strings.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Live extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("subject")
    public String subject;

    /** "video" for a video live, else an audio one. */
    @JsonProperty("live_type")
    public String liveType;

    /**
     * A boxed Long, so an absent key leaves null, and unboxing that null throws
     * NullPointerException.
     */
    @JsonProperty("created_at")
    public Long created_at;

    @JsonProperty("attached_info")
    public String attachedInfo;

    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;

    @JsonIgnore
    public boolean isVideoLive() {
        return "video".equals(liveType);
    }
}
