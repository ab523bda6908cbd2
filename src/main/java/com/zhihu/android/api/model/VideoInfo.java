/*
 * Describes a video read from JSON. status is a raw string, and getIsCompleted derives readiness
 * from it. The getters return the public fields as they are.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A video: whether it is ready to play, its title and its play list. */
public class VideoInfo extends ZHObject {

    @JsonProperty("video_id")
    public String videoId;

    @JsonProperty("title")
    public String title;

    @JsonProperty("status")
    public String status;

    @JsonProperty("playlist")
    public List<Playlist> playlist;

    @JsonProperty("misc_info")
    public MiscInfo miscInfo;

    /** Transcoding finished, so the play list can be played. */
    @JsonIgnore
    public boolean getIsCompleted() {
        // An exact, case-sensitive compare, so null or any other status gives false. JsonIgnore
        // keeps this derived value out of serialized JSON, so it is not written into a Parcel
        // either.
        return "success".equals(status);
    }

    public String getTitle() {
        return title;
    }

    public List<Playlist> getPlaylist() {
        // Returns the list itself, so changes made through it change this object.
        return playlist;
    }

    public MiscInfo getMiscInfo() {
        return miscInfo;
    }

    /** Whether the player offers the entry to make a video. */
    public static class MiscInfo extends ZHObject {

        /**
         * false when the key is absent.
         */
        @JsonProperty("show_maker_entrance")
        public boolean showMakerEntrance;

        public boolean isShowMakerEntrance() {
            return showMakerEntrance;
        }
    }
}
