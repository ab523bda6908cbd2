/*
 * Maps a question's JSON: its text, counts, timestamps, author, topics, the viewer's relationship
 * and where it redirects. isCommercial reads the type string. Redirection nests a full Question,
 * so a chain of redirections can be followed.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Question extends ZHObject {

    @JsonProperty("id")
    public long id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("detail")
    public String detail;

    @JsonProperty("excerpt")
    public String excerpt;

    @JsonProperty("answer_count")
    public long answerCount;

    @JsonProperty("follower_count")
    public long followerCount;

    @JsonProperty("comment_count")
    public long commentCount;

    /**
     * Read from the key created, not created_time, unlike updated_time below.
     */
    @JsonProperty("created")
    public long createdTime;

    @JsonProperty("updated_time")
    public long updatedTime;

    @JsonProperty("author")
    public People author;

    @JsonProperty("topics")
    public List<Topic> topics;

    @JsonProperty("relationship")
    public Relationship relationship;

    /**
     * Null when the key is absent.
     */
    @JsonProperty("redirection")
    public Redirection redirection;

    /** "commercial" for a question that an organisation asks as an ad, else "normal". */
    @JsonProperty("question_type")
    public String questionType;

    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;

    @JsonIgnore
    public boolean isCommercial() {
        return "commercial".equals(questionType);
    }

    /** Where a merged question now lives. */
    public static class Redirection {
        @JsonProperty("to")
        public Question to;
    }
}
