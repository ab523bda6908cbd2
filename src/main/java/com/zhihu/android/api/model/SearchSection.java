/*
 * Groups hits under a title; data may hold any ZHObject kinds and is null when the JSON lacks it.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A titled group of search hits. */
public class SearchSection extends ZHObject {

    @JsonProperty("title")
    public String title;

    @JsonProperty("data")
    public List<ZHObject> data;
}
