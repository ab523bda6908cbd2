/*
 * Jackson model with public fields; getVideoId returns videoId, which is null when the JSON has no
 * video_id.
 */
package com.zhihu.android.sdk.launchad.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The video of a launch ad: the playlist URL and the id its cached files are kept under.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThumbnailInfo {
    @JsonProperty("url")
    public String url;

    @JsonProperty("video_id")
    public String videoId;

    public String getVideoId() {
        return videoId;
    }
}
