/*
 * Parses a video live as its long id and its long created and updated times.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A video live. */
public class LiveVideo extends ZHObject {

    @JsonProperty("id")
    public long id;

    @JsonProperty("created")
    public long created;

    @JsonProperty("updated")
    public long updated;
}
