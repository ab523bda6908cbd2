/*
 * Maps a column's JSON onto public fields; unlike Collection its id is a String, and its author
 * also parses as a People.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A column that articles are published in. */
public class Column extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("author")
    public People author;

    @JsonProperty("updated")
    public long updated;

    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;
}
