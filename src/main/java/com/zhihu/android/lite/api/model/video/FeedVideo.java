/*
 * A Feed subtype for the video feed that adds the banner and the selected flag; the banner pairs
 * the title with the video's ThumbnailInfo.
 */
package com.zhihu.android.lite.api.model.video;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.ThumbnailInfo;

/**
 * One card of the video feed: the video with its title (the banner) and the answer or article
 * it belongs to (target: "selected_answer" or "selected_article").
 */
public class FeedVideo extends Feed {

    @JsonProperty("banner")
    public Banner banner;

    /** Whether the viewer has picked the card's answer or article. */
    @JsonProperty("selected")
    public boolean selected;

    /**
     * Maps the banner JSON object; title and video are null when missing.
     */
    public static class Banner {

        @JsonProperty("title")
        public String title;

        @JsonProperty("video")
        public ThumbnailInfo video;
    }
}
