/*
 * Holds a card whose target holds the link and image; attached_info is kept as an opaque string,
 * and target is null when missing.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A promoted event card: where it leads and its picture. */
public class VibrantEventContent extends ZHObject {

    @JsonProperty("target")
    public Target target;

    @JsonProperty("attached_info")
    public String attachedInfo;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Target {
        @JsonProperty("url")
        public String url;

        @JsonProperty("image_url")
        public String imageUrl;
    }
}
