/*
 * Parses the ad block beside a comment list: the Ad read from key ad and an int position; unknown
 * keys are ignored.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The ad shown among an answer's comments, and the row count it needs above it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentAd {

    @JsonProperty("ad")
    public Ad answerAdInfo;

    @JsonProperty("position")
    public int position;
}
