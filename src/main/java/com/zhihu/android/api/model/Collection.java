/*
 * Maps a collection's JSON onto public fields: its numeric id, title, description, author as a
 * People, answer and comment counts as longs, and created and updated times as longs.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A member's collection (favourites folder). */
public class Collection extends ZHObject {

    @JsonProperty("id")
    public long id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("description")
    public String description;

    @JsonProperty("author")
    public People author;

    @JsonProperty("answer_count")
    public long answerCount;

    @JsonProperty("comment_count")
    public long commentCount;

    @JsonProperty("created_time")
    public long createdTime;

    @JsonProperty("updated_time")
    public long updatedTime;
}
