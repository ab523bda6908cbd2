/*
 * Holds one search hit: its id and the found object, declared as ZHObject so any kind of object
 * fits.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** One search hit; data is the object found (a member, a question...). */
public class SearchResult extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("data")
    public ZHObject data;
}
