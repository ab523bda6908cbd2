/*
 * Parses a chat image from JSON and can write itself back out as JSON through ActorConverter.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.zhihu.android.api.util.ActorConverter;

/** The image of a chat message: its URL and size, and the local file while it uploads. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InboxImage {

    @JsonProperty("url")
    public String url;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    /** Local only: the picked file's Uri. */
    public transient String uri;

    /**
     * Wraps the checked JsonProcessingException in an unchecked IllegalStateException. Callers
     * need no catch block, but a failed conversion still surfaces as a runtime error.
     */
    public String toJsonString() {
        try {
            return ActorConverter.toJson(this);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
