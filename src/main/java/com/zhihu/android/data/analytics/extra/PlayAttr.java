/*
 * Describes one video play as an extra of type 17, either as a prebuilt PlayInfo or as separate
 * timing, position, quality and state fields. Only the full constructor exists, so callers pass
 * null or 0 for whatever they leave out. PlayDurationInfo does this for every slot except end time
 * and play duration. All fields are final and set once.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.PlayInfo;
import com.zhihu.za.proto.PlayMode;
import com.zhihu.za.proto.ScreenDirection;
import com.zhihu.za.proto.UploadSource;
import com.zhihu.za.proto.VideoQulity;

/**
 * A video play: either a ready play info or its parts.
 */
public class PlayAttr implements ZaExtraInfo {
    private final PlayInfo playInfo;
    /**
     * Start and end times are stored independently; playDuration is passed separately and is not
     * derived from them.
     */
    private final long startTime;
    private final long endTime;
    private final ScreenDirection.Type playType;
    private final long playDuration;
    private final String videoId;
    private final long videoTitle;
    private final String videoUrl;
    private final long position;
    private final VideoQulity.Type quality;
    private final PlayMode.Type resolution;
    private final long bufferTime;
    private final long seekTime;
    private final UploadSource.Type state;

    /**
     * Fourteen positional arguments, six of them long (startTime, endTime, playDuration,
     * videoTitle, position, bufferTime, seekTime share that type with others nearby). Swapping two
     * neighbours therefore still compiles, so match arguments by position.
     */
    public PlayAttr(PlayInfo playInfo, long startTime, long endTime, ScreenDirection.Type playType, long playDuration, String videoId, long videoTitle, String videoUrl, long position, VideoQulity.Type quality, PlayMode.Type resolution, long bufferTime, long seekTime, UploadSource.Type state) {
        this.playInfo = playInfo;
        this.startTime = startTime;
        this.endTime = endTime;
        this.playType = playType;
        this.playDuration = playDuration;
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
        this.position = position;
        this.quality = quality;
        this.resolution = resolution;
        this.bufferTime = bufferTime;
        this.seekTime = seekTime;
        this.state = state;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public ScreenDirection.Type getPlayType() {
        return playType;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getPosition() {
        return position;
    }

    public VideoQulity.Type getQuality() {
        return quality;
    }

    public PlayMode.Type getResolution() {
        return resolution;
    }

    public long getBufferTime() {
        return bufferTime;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public UploadSource.Type getState() {
        return state;
    }

    @Override
    public int getExtraType() {
        return 17;
    }
}
