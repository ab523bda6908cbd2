/*
 * Parses an explore event down to its String id alone.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** An event shown in the explore feed. */
public class ExploreEvent extends ZHObject {

    @JsonProperty("id")
    public String id;
}
