/*
 * Parses an uploaded picture's URL and its int width and height. Unknown keys are ignored, and
 * absent sizes stay 0.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** An uploaded picture: where it is served and its size. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Image {

    @JsonProperty("url")
    public String url;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;
}
