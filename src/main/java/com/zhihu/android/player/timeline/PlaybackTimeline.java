/*
 * Static accessor with no state; every call returns the same constant, so callers need no
 * instance.
 */
package com.zhihu.android.player.timeline;

/**
 * The playback events of the current video, as one line for the statistics report. The player
 * records none, so the timeline is empty.
 */
public class PlaybackTimeline {

    public static String getTimeline() {
        return "";
    }
}
