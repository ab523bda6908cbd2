/*
 * Holds one playable URL of a video; getUrl returns the field as read, null when absent.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** One play address of a video in one quality. */
public class VideoSource extends ZHObject {

    @JsonProperty("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
