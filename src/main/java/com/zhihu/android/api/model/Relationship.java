/*
 * Parses the viewer's relation: a follow flag, an int vote, a favourite flag and the viewer's own
 * answer. Unknown keys are ignored at both levels.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The viewer's relation to a question, answer or article. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Relationship {

    @JsonProperty("is_following")
    public boolean isFollowing;

    /** 1 voted up, -1 voted down, 0 neither. */
    @JsonProperty("voting")
    public int voting;

    /** The viewer keeps the article among their favourites. */
    @JsonProperty("is_favorited")
    public boolean isFavorited;

    /**
     * Null when the key is absent; otherwise answerId holds that answer's long id.
     */
    @JsonProperty("my_answer")
    public MyAnswer myAnswer;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MyAnswer {
        @JsonProperty("answer_id")
        public long answerId;
    }
}
