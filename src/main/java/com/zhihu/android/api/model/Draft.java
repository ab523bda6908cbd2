/*
 * Parses a draft as its long id, title, content and long updated time, each read from the key of
 * the same meaning.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** An unpublished answer or article. */
public class Draft extends ZHObject {

    @JsonProperty("id")
    public long id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("content")
    public String content;

    @JsonProperty("updated_time")
    public long updatedTime;
}
