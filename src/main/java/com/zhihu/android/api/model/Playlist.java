/*
 * Parses one play-list entry; the getters return the fields unchanged.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** One entry of a video's play list: its address, size in bytes and frame size. */
public class Playlist extends ZHObject {

    @JsonProperty("url")
    public String url;

    @JsonProperty("size")
    public int size;

    /**
     * Boxed Integer, so width and height stay null when absent, unlike size, which falls to 0.
     */
    @JsonProperty("width")
    public Integer width;

    @JsonProperty("height")
    public Integer height;

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
