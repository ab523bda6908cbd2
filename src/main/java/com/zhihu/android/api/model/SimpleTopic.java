/*
 * Holds a minimal topic read from JSON; Topic.fromSimpleTopic turns it into a full Topic.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A topic as a badge names it: id and name only. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleTopic {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;
}
