/*
 * A plain holder for an ad ready to show. Every track list starts empty rather than null, so
 * callers can loop over them without null checks unless some code replaces a list with null.
 */
package com.zhihu.android.sdk.launchad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad ready to show: what to display (local paths) and where its tracks go.
 */
public class LaunchAd {
    /**
     * display is null until assigned; the type code inside decides which of its fields matter.
     */
    public LaunchAdDisplay display;
    public String title;
    public int displayTime;
    public String adId;
    public String adStyle;
    public String linkUrl;
    public String clickUrl;
    public String skipText;
    public String zaInfo;
    /**
     * Each ad gets its own list instances, so adding URLs to one ad never changes another.
     */
    public List<String> impressionUrls = new ArrayList<>();
    public List<String> clickUrls = new ArrayList<>();
    public List<String> downloadUrls = new ArrayList<>();
    public List<String> playUrls = new ArrayList<>();
    public List<String> closeUrls = new ArrayList<>();
    public List<String> skipUrls = new ArrayList<>();
    public List<String> errorUrls = new ArrayList<>();
    public List<String> conversionTracks = new ArrayList<>();
    public List<String> videoMonitorUrls = new ArrayList<>();

    /**
     * type: 1 image, 2 GIF, 3 video, 4/5 pull refresh, 6/7 share board, 8 second floor, 9 image to
     * fetch before showing.
     */
    public static class LaunchAdDisplay {
        public String url;
        /**
         * localPath is the cached copy of url on the device.
         */
        public String localPath;
        public int type;
        public LaunchAdResponse.PullRefresh pullRefresh;
        public ThumbnailInfo video;
    }
}
