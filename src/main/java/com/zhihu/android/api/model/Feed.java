/*
 * Parses one feed entry: its actor or actors, the target content, timestamps and tracking strings.
 * Whether the entry counts as an ad is decided by its target, not by the Feed itself.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** One feed entry: who did what ("verb") to which content ("target"). */
public class Feed extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("verb")
    public String verb;

    @JsonProperty("target")
    public ZHObject target;

    @JsonProperty("actor")
    public People actor;

    @JsonProperty("actors")
    public List<ZHObject> actors;

    @JsonProperty("action_text")
    public String actionText;

    /** The token the server wants back when the viewer dismisses this entry. */
    @JsonProperty("brief")
    public String brief;

    @JsonProperty("created_time")
    public long createdTime;

    @JsonProperty("updated_time")
    public long updatedTime;

    @JsonProperty("attached_info")
    public String attachedInfo;

    @Override
    @JsonIgnore
    public boolean isFeedAd() {
        return target != null && target.isFeedAd();
    }
}
