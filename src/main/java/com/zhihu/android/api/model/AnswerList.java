/*
 * A page of answers through ZHObjectList, plus an optional AdInfo that gives the ad and the
 * position to place it among them.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A page of answers, with the ad the server wants placed among them. */
public class AnswerList extends ZHObjectList<Answer> {

    @JsonProperty("ad_info")
    public AdInfo adInfo;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdInfo {
        /**
         * 0 when the key is absent, the same as an explicit first position.
         */
        @JsonProperty("position")
        public int position;

        @JsonProperty("ad")
        public Ad ad;
    }
}
