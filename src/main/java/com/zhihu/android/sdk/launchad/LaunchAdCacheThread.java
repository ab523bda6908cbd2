/*
 * Downloads and caches the images and HLS videos of every stored launch ad on a background thread,
 * then deletes expired cache records. prefetchAll reads each ad row from the database, fetches its
 * image URLs through cacheResource, and then caches its video through cacheM3u8. cacheM3u8
 * downloads the playlist, stores each segment in the videoId's folder, and writes the playlist
 * file only once all segments are on disk. Every resource it reaches gets its last-use time
 * refreshed through recordCacheTime, whether or not it was already cached, and purgeExpiredCache
 * later reads those times through LaunchAdDbHelper. All downloads share one OkHttpClient built in
 * the constructor.
 */
package com.zhihu.android.sdk.launchad;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.zhihu.android.sdk.launchad.model.NetworkTimeouts;
import com.zhihu.android.sdk.launchad.room.database.AdDatabase;
import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import com.zhihu.android.sdk.launchad.room.entity.LaunchResource;
import com.zhihu.android.sdk.launchad.support.AdResourceUtils;
import com.zhihu.android.sdk.launchad.support.VideoCacheUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class LaunchAdCacheThread extends Thread {

    // pause before each resource download; dropped to 0 after a cache hit
    private static long requestIntervalMs = 2000;

    /**
     * Passed as the timeout argument to every AdResourceUtils.download call in this class.
     */
    private static long timeoutMs = 1000;

    private Context mContext;

    /**
     * Built once in the constructor with HeaderInterceptor and the timeouts NetworkTimeouts gives
     * for code 70, then reused for every download this thread makes.
     */
    private OkHttpClient httpClient;

    public LaunchAdCacheThread(Context context) {
        mContext = context;
        NetworkTimeouts networkTimeouts = new NetworkTimeouts(70);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor());
        builder.readTimeout(networkTimeouts.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.connectTimeout(networkTimeouts.getConnectTimeout(), TimeUnit.MILLISECONDS);

        httpClient = builder.build();
    }

    /**
     * Cuts the name just after its last ".ts", dropping anything that follows, such as a query
     * string. Null or empty becomes "". Example: "seg1.ts?k=v" gives "seg1.ts", and a name without
     * ".ts" comes back unchanged.
     */
    private String trimTsSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = "";
        } else {
            int index = fileName.lastIndexOf(".ts");
            if (index != -1) {
                fileName = fileName.substring(0, index + 3);
            }
        }

        return fileName;
    }

    /**
     * Splits on both forward and back slashes and returns true if any part is exactly "..". So
     * "a/../b" and "..\x" are rejected, "a..b" passes, and null is not treated as escaping. Used
     * here before writing video files and by LaunchAdDbHelper before deleting a video folder.
     */
    static boolean escapesDirectory(String name) {
        if (name == null) {
            return false;
        }
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    private void prefetchAll(Context context) {
        // cache all images
        List<LaunchAdInfo> list = AdDatabase.getInstance().getDatabase(context).launchAdDao().loadAllRecords();
        // With no stored ads there is nothing to prefetch.
        if (list == null || list.size() == 0) {
            return;
        }

        // Gathers non-empty URLs from the main image, the bottom image, both pull-refresh images
        // and each fall image.
        List<String> images = new ArrayList<>();
        for (LaunchAdInfo adEntity : list) {
            if (!TextUtils.isEmpty(adEntity.imageUrl)) {
                images.add(adEntity.imageUrl);
            }
            if (!TextUtils.isEmpty(adEntity.imageBottom)) {
                images.add(adEntity.imageBottom);
            }
            if (!TextUtils.isEmpty(adEntity.pullRefreshFloatImage)) {
                images.add(adEntity.pullRefreshFloatImage);
            }
            if (!TextUtils.isEmpty(adEntity.pullRefreshLoadingImage)) {
                images.add(adEntity.pullRefreshLoadingImage);
            }
            if (adEntity.pullRefreshFallImage != null && adEntity.pullRefreshFallImage.size() > 0) {
                for (String image : adEntity.pullRefreshFallImage) {
                    if (!TextUtils.isEmpty(image)) {
                        images.add(image);
                    }
                }
            }
            for (String image : images) {
                try {
                    // The pause reads the value cacheResource left from the previous resource. It
                    // is 2000 ms until cacheResource first changes it, then 0 after a cache hit
                    // and 1000 after a miss.
                    Thread.sleep(requestIntervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                cacheResource(context, image);
            }

            // cache the video playlist and its ts files
            if (!TextUtils.isEmpty(adEntity.videoUrl)) {
                // A failed video cache is logged and does not stop the remaining ads.
                try {
                    cacheM3u8(context, adEntity.videoUrl, adEntity.videoId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void cacheResource(Context context, String url) {
        // The last-use time is refreshed before the cache check, so a resource still referenced is
        // kept by the purge even when nothing is downloaded.
        recordCacheTime(context, url);

        if (AdResourceUtils.isCached(context, url)) {
            requestIntervalMs = 0;
            return;
        } else {
            requestIntervalMs = 1000;
        }
        long t = System.currentTimeMillis();
        byte[] b = AdResourceUtils.download(url, httpClient, timeoutMs);
        AdResourceUtils.save(context, url, b);

        // The elapsed time is only logged.
        long tn = System.currentTimeMillis() - t;
        Log.d("---", "---tn " + tn);
    }

    private void cacheM3u8(Context context, String url, String videoId) throws IOException {
        // Both values are required, since videoId names both the cache folder and the playlist
        // file.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(videoId)) {
            return;
        }
        // A videoId with a ".." part is refused, which keeps every write inside the video cache
        // folder.
        if (escapesDirectory(videoId)) {
            return;
        }

        Uri uri = Uri.parse(url);
        // The playlist file is written only after every segment is stored, so its presence marks a
        // complete video and ends the work early.
        boolean cached = VideoCacheUtils.exists(VideoCacheUtils.getFilePath(context, videoId, videoId + ".m3u8"));
        if (cached) {
            recordCacheTime(context, videoId);
            return;
        }

        long t = System.currentTimeMillis();
        byte[] b = AdResourceUtils.download(url, httpClient, timeoutMs);
        long tv = System.currentTimeMillis() - t;
        Log.d("---", "---tv " + tv);

        // An empty or failed download caches nothing and records no time.
        if (b == null || b.length <= 0) {
            return;
        }
        HlsPlaylistParser hlsPlaylistParser = new HlsPlaylistParser();
        // Parsed with ExoPlayer's HLS parser. Only a media playlist with at least one segment is
        // cached, so any other playlist type is skipped.
        HlsPlaylist playlist = hlsPlaylistParser.parse(Uri.EMPTY, new ByteArrayInputStream(b));
        if (playlist instanceof HlsMediaPlaylist) {
            HlsMediaPlaylist hlsMediaPlaylist = (HlsMediaPlaylist) playlist;
            if (hlsMediaPlaylist.segments != null && hlsMediaPlaylist.segments.size() > 0) {
                int segmentCachedCount = 0;
                for (int i = 0; i < hlsMediaPlaylist.segments.size(); i++) {
                    HlsMediaPlaylist.Segment segment = hlsMediaPlaylist.segments.get(i);
                    // A segment's file name is its URL up to the last ".ts".
                    String tsName = trimTsSuffix(segment.url);
                    // One unsafe segment name stops the loop, so the count falls short and the
                    // playlist is not written.
                    if (escapesDirectory(tsName)) {
                        break;
                    }
                    String tsKey = VideoCacheUtils.getFilePath(context, videoId, tsName);
                    // Segments already on disk from an earlier partial run are counted without
                    // being downloaded again.
                    if (VideoCacheUtils.exists(tsKey)) {
                        segmentCachedCount++;
                        continue;
                    }

                    // Replaces the playlist's last path segment and query in its URL with the
                    // segment URL. Example: for a URL ending in /v/index.m3u8?t=1 and segment
                    // seg1.ts, "index.m3u8?t=1" becomes "seg1.ts", so the result ends in
                    // /v/seg1.ts.
                    String rootUrl = uri.toString().replace(uri.getLastPathSegment() + (TextUtils.isEmpty(uri.getQuery()) ? "" : ("?" + uri.getQuery())), segment.url);
                    byte[] bytes = AdResourceUtils.download(rootUrl, httpClient, timeoutMs);
                    // A failed segment download stops the loop. A write that leaves no file moves
                    // on to the next segment without counting it.
                    if (bytes != null && bytes.length > 0) {
                        VideoCacheUtils.writeFile(context, videoId, tsName, bytes);
                        if (VideoCacheUtils.exists(tsKey)) {
                            segmentCachedCount++;
                            continue;
                        }
                    } else {
                        break;
                    }
                }
                // The playlist is saved and the videoId's time recorded only when every segment is
                // counted; the existence check above depends on this.
                if (segmentCachedCount == hlsMediaPlaylist.segments.size()) {
                    VideoCacheUtils.writeFile(context, videoId, videoId + ".m3u8", b);
                    recordCacheTime(context, videoId);
                }
            }
        }
    }

    private void purgeExpiredCache(Context context) {
        LaunchAdDbHelper.purgeExpired(context);
    }

    /**
     * Loads the LaunchResource row for the key, or creates one for it, sets lastUseTime to now and
     * passes the row to insertAd. The key can be a resource URL or a videoId. The class lock makes
     * concurrent callers do the lookup and insert one at a time, and any database error is
     * ignored.
     */
    private void recordCacheTime(Context context, String url) {
        synchronized (LaunchAdCacheThread.class) {
            try {
                LaunchResource fileEntity = AdDatabase.getInstance().getDatabase(context).launchAdDao().queryAd(url);
                if (fileEntity == null) {
                    fileEntity = new LaunchResource();
                    fileEntity.resourceUrl = url;
                }
                fileEntity.lastUseTime = System.currentTimeMillis();
                AdDatabase.getInstance().getDatabase(context).launchAdDao().insertAd(fileEntity);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void run() {
        // Prefetch runs before the purge, so resources touched in this run carry fresh times and
        // survive it.
        if (mContext != null) {
            prefetchAll(mContext);
            purgeExpiredCache(mContext);
        }
    }
}
