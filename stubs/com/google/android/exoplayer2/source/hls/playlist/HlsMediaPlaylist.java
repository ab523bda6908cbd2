/*
 * Stand-in for ExoPlayer's HlsMediaPlaylist (the library's HLS module is not served here): only
 * the members the app calls. The media segments of a playlist in playing order.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.Collections;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {
    public final List<Segment> segments;

    public HlsMediaPlaylist(String baseUri, List<Segment> segments) {
        super(baseUri);
        this.segments = Collections.unmodifiableList(segments);
    }

    public static final class Segment {
        /** The segment URI as written in the playlist (often relative to the playlist). */
        public final String url;
        public final long durationUs;

        public Segment(String url, long durationUs) {
            this.url = url;
            this.durationUs = durationUs;
        }
    }
}
