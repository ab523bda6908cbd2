package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** An article that an organisation promotes in the feed. */
public class PromoteArticle extends ZHObject {

    @JsonProperty("id")
    public long id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("excerpt")
    public String excerpt;

    @JsonProperty("author")
    public People author;

    @JsonProperty("voteup_count")
    public long voteupCount;

    @JsonProperty("comment_count")
    public long commentCount;

    @JsonProperty("created")
    public long createdTime;

    @JsonProperty("updated")
    public long updatedTime;

    @JsonProperty("attach_info")
    public String attachInfo;
}
