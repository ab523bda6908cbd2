/*
 * Holds one generic page: data holds the items and paging the position, and both are null when
 * their keys are missing.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** One page of a list endpoint: {"data":[...],"paging":{...}}. */
public class ZHObjectList<T> extends ZHObject {

    @JsonProperty("data")
    public List<T> data;

    @JsonProperty("paging")
    public Paging paging;
}
