/*
 * Stand-in for ExoPlayer's HlsPlaylistParser (the library's HLS module is not served here): only
 * the members the app calls. Reads an M3U8 playlist: each URI line that follows an #EXTINF tag is
 * a media segment; a playlist without the #EXTM3U header is rejected.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HlsPlaylistParser {

    /**
     * Always builds an HlsMediaPlaylist from #EXTINF durations and their URI lines and skips all
     * other tags; ExoPlayer's parser reads those tags and returns an HlsMasterPlaylist for a
     * playlist of variant streams.
     */
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        while (line != null && line.trim().isEmpty()) {
            line = reader.readLine();
        }
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header.");
        }
        List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
        long durationUs = -1;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                try {
                    durationUs = (long) (Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value) * 1000000);
                } catch (NumberFormatException e) {
                    throw new IOException("Bad #EXTINF duration: " + line, e);
                }
            } else if (!line.startsWith("#") && durationUs >= 0) {
                segments.add(new HlsMediaPlaylist.Segment(line, durationUs));
                durationUs = -1;
            }
        }
        return new HlsMediaPlaylist(uri.toString(), segments);
    }
}
