/*
 * Jackson model of an article: title, text, images, author, column, counts, times, relationship
 * and comment state.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Article extends ZHObject {

    @JsonProperty("id")
    public long id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("excerpt")
    public String excerpt;

    @JsonProperty("content")
    public String content;

    @JsonProperty("image_url")
    public String imageUrl;

    @JsonProperty("thumbnail")
    public String thumbnail;

    @JsonProperty("thumbnail_info")
    public ThumbnailInfo thumbnailInfo;

    @JsonProperty("author")
    public People author;

    @JsonProperty("column")
    public Column column;

    /**
     * The key voteup_count fills voteupCount, spelled differently from Answer's voteUpCount.
     */
    @JsonProperty("voteup_count")
    public long voteupCount;

    @JsonProperty("comment_count")
    public long commentCount;

    /**
     * Time keys here are created and updated, not created_time and updated_time as on Answer.
     */
    @JsonProperty("created")
    public long createdTime;

    @JsonProperty("updated")
    public long updatedTime;

    @JsonProperty("relationship")
    public Relationship relationship;

    @JsonProperty("comment_status")
    public CommentStatus commentStatus;

    @JsonProperty("attach_info")
    public String attachInfo;

    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;
}
