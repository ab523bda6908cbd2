/*
 * Jackson model of an answer: its question, author, text, counts and times, the viewer's
 * relationship, comment and collaboration state, and two attach-info strings. The question key
 * fills belongsQuestion. The small nested types each keep one flag or string and skip unknown
 * keys.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Answer extends ZHObject {

    @JsonProperty("id")
    public long id;

    /**
     * The JSON key is question, though the field is named belongsQuestion.
     */
    @JsonProperty("question")
    public Question belongsQuestion;

    @JsonProperty("author")
    public People author;

    @JsonProperty("excerpt")
    public String excerpt;

    @JsonProperty("content")
    public String content;

    @JsonProperty("thumbnail")
    public String thumbnail;

    @JsonProperty("thumbnail_info")
    public ThumbnailInfo thumbnailInfo;

    /**
     * Counts and times are long and stay 0 when the key is absent.
     */
    @JsonProperty("voteup_count")
    public long voteUpCount;

    @JsonProperty("comment_count")
    public long commentCount;

    @JsonProperty("created_time")
    public long createdTime;

    @JsonProperty("updated_time")
    public long updatedTime;

    @JsonProperty("relationship")
    public Relationship relationship;

    @JsonProperty("comment_permission")
    public String commentPermission;

    @JsonProperty("comment_status")
    public CommentStatus commentStatus;

    @JsonProperty("collaboration_status")
    public CollaborationStatus collaborationStatus;

    @JsonProperty("review_info")
    public ReviewInfo reviewInfo;

    @JsonProperty("suggest_edit")
    public SuggestEdit suggestEdit;

    @JsonProperty("attach_info")
    public String attachInfo;

    /**
     * attach_info and attached_info_bytes are separate keys, each filled on its own.
     */
    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CollaborationStatus {
        @JsonProperty("action")
        public String action;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReviewInfo {
        @JsonProperty("reviewing")
        public boolean reviewing;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SuggestEdit {
        /**
         * status is read as a boolean, not as a string.
         */
        @JsonProperty("status")
        public boolean status;
    }
}
