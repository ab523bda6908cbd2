/*
 * Stand-in for ExoPlayer's HLS playlist model (the library's HLS module is not served here):
 * only the members the app calls. A parsed playlist and the URI it was read from.
 */
package com.google.android.exoplayer2.source.hls.playlist;

public abstract class HlsPlaylist {
    public final String baseUri;

    protected HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
