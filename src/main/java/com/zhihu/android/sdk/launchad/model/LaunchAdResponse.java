/*
 * Jackson model of the launch-ad reply. Top-level lists are keyed by ad position, and each entry
 * holds timing, landing links, track URL lists and optional video or pull-refresh media. Unknown
 * JSON keys are ignored at every level, so new server fields don't break parsing.
 */
package com.zhihu.android.sdk.launchad.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Body of the launch-ad requests: the ads of each position and the expiry in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LaunchAdResponse {
    /**
     * A position missing from the JSON leaves its list null, not empty, so each list must be
     * null-checked.
     */
    @JsonProperty("launch")
    public List<LaunchAdItem> launchItems;

    @JsonProperty("share_board")
    public List<LaunchAdItem> shareBoardItems;

    @JsonProperty("animated_pull_refresh")
    public List<LaunchAdItem> pullRefreshItems;

    @JsonProperty("second_floor")
    public List<LaunchAdItem> secondFloorItems;

    /**
     * 0 when the key is absent.
     */
    @JsonProperty("expire")
    public long expireSeconds;

    /**
     * A list missing from the JSON is null here, unlike LaunchAd, whose lists start empty.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LaunchAdItem {
        @JsonProperty("id")
        public String adId;

        @JsonProperty("title")
        public String title;

        @JsonProperty("image")
        public String imageUrl;

        @JsonProperty("fallback_image")
        public String fallbackUrl;

        @JsonProperty("display_time")
        public int displayTime;

        @JsonProperty("view_interval")
        public int viewIntervalSeconds;

        /**
         * start_time and end_time are longs that default to 0 when absent.
         */
        @JsonProperty("start_time")
        public long startTime;

        @JsonProperty("end_time")
        public long endTime;

        @JsonProperty("landing_url")
        public String linkUrl;

        @JsonProperty("external_click_url")
        public String clickUrl;

        @JsonProperty("skip_text")
        public String skipText;

        @JsonProperty("za_ad_info")
        public String zaAdInfo;

        @JsonProperty("impression_tracks")
        public List<String> impressionUrls;

        @JsonProperty("click_tracks")
        public List<String> clickUrls;

        @JsonProperty("download_tracks")
        public List<String> downloadUrls;

        /**
         * Several Java names differ from their JSON keys: view_tracks becomes playUrls,
         * video_tracks becomes videoMonitorUrls and debug_tracks becomes trackUrls. A change to
         * the wire format goes only in the annotations.
         */
        @JsonProperty("view_tracks")
        public List<String> playUrls;

        @JsonProperty("close_tracks")
        public List<String> closeUrls;

        @JsonProperty("skip_tracks")
        public List<String> skipUrls;

        @JsonProperty("error_tracks")
        public List<String> errorUrls;

        @JsonProperty("video_tracks")
        public List<String> videoMonitorUrls;

        @JsonProperty("conversion_tracks")
        public List<String> conversionTracks;

        @JsonProperty("debug_tracks")
        public List<String> trackUrls;

        /**
         * video and pull_refresh are nested objects, null when absent.
         */
        @JsonProperty("video")
        public ThumbnailInfo video;

        @JsonProperty("pull_refresh")
        public PullRefresh pullRefresh;
    }

    /**
     * The three images of a pull-refresh ad: fall_images is a list, the other two are single URLs.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PullRefresh {
        @JsonProperty("float_image")
        public String pullRefreshFloatImage;

        @JsonProperty("loading_image")
        public String pullRefreshLoadingImage;

        @JsonProperty("fall_images")
        public List<String> pullRefreshFallImage;
    }
}
