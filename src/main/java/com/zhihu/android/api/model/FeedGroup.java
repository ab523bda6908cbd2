/*
 * Holds a String id and a list of entries, each parsed as a ZHObject.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** Several feed entries shown as one card. */
public class FeedGroup extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("list")
    public List<ZHObject> list;
}
