/*
 * Reply for the stranger-messages entry: unknown keys are dropped, snippet may be null, and unread
 * is false when omitted.
 */
package com.zhihu.android.lite.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The entry to the messages from people the user doesn't follow: the last snippet and whether any is unread. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StrangerMessage {

    @JsonProperty("snippet")
    public String snippet;

    @JsonProperty("unread")
    public boolean unread;
}
