/*
 * Holds the cover and play data of a video inside content, read from JSON. The setters let code
 * fill a cover by hand. extra_info and misc_info are separate keys that share the MiscInfo type.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The cover of a content's video: the video's id, the cover image and its size. */
public class ThumbnailInfo extends ZHObject {

    @JsonProperty("video_id")
    public String videoId;

    @JsonProperty("url")
    public String url;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    @JsonProperty("duration")
    public long duration;

    @JsonProperty("playlist")
    public InlinePlayList inlinePlayList;

    /**
     * Read independently of videoMiscInfo; either one can be null when its key is missing.
     */
    @JsonProperty("extra_info")
    public VideoInfo.MiscInfo videoExtraInfo;

    @JsonProperty("misc_info")
    public VideoInfo.MiscInfo videoMiscInfo;

    /**
     * Read from this object's own key, separately from the same flag inside either MiscInfo.
     */
    @JsonProperty("show_maker_entrance")
    public boolean showMakerEntrance;

    /**
     * Only videoId has a getter; url, width and height have setters, and the other fields are used
     * directly.
     */
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
