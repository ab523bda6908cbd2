/*
 * Sets direction, quality, mode and source always, and each figure only when it is set.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.PlayInfo;
import com.zhihu.za.proto.PlayMode;
import com.zhihu.za.proto.ScreenDirection;
import com.zhihu.za.proto.UploadSource;
import com.zhihu.za.proto.VideoQulity;

/**
 * Builds the info of a video play; negative figures are left out.
 */
public class PlayInfoBuilder {
    public PlayInfo build(long duration, long downloadKB, ScreenDirection.Type direction, long timeToFirstScreen, String url,
                          long stallCount, String contentToken, long contentId, VideoQulity.Type quality, PlayMode.Type playMode,
                          long stallTime, long bitRateInKbps, UploadSource.Type source) {
        PlayInfo.Builder builder = new PlayInfo.Builder().screen_direction(direction).video_quality(quality).play_mode(playMode)
                .upload_source(source);
        // A negative duration is left out, while zero is recorded.
        if (duration >= 0) {
            builder.duration(duration);
        }
        if (downloadKB >= 0) {
            // The size is given in KB and stored in bytes: 300 KB becomes 307200.
            builder.video_bytes(downloadKB * 1024);
        }
        if (timeToFirstScreen >= 0) {
            // Time to first screen is stored as video_load_time.
            builder.video_load_time(timeToFirstScreen);
        }
        if (bitRateInKbps >= 0) {
            builder.video_bitrate(bitRateInKbps);
        }
        return builder.build();
    }
}
