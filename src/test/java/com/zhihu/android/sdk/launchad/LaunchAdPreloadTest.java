/*
 * Follows launch-ad preloading from app start. The started app fetches the ads from the
 * BackendRule server, stores them in the Room database and starts LaunchImageDownloadService. The
 * test then runs that service to cache the images and a video's playlist and segments. The
 * application is created lazily by AppStart.start, and stopApp stops it after each test. Because
 * the work runs on background threads, the test waits with await and reads Room through offMain.
 */
package com.zhihu.android.sdk.launchad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.sdk.launchad.room.database.AdDatabase;
import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import com.zhihu.android.sdk.launchad.support.AdResourceUtils;
import com.zhihu.android.sdk.launchad.support.VideoCacheUtils;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchAdPreloadTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @After
    public void stopApp() {
        AppStart.stop();
    }

    /** Runs the main looper until the condition holds (at most about 15 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1500 rounds of a main-looper idle plus a 10 ms sleep, about 15 s in all.
        // The loop ends early once the condition holds, and the final assert fails the test if it
        // never did.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Room refuses queries on the main thread, as the app does. */
    static <T> T offMain(Callable<T> work) throws Exception {
        // Each call runs on a new single-threaded executor. get() blocks until the result is ready
        // and wraps any exception from the work in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void preloadStoresTheAdsAndCachesTheirResources() throws Exception {
        // The app's start (MainApplication) preloads the ads.
        app = AppStart.start(backend);

        // The service is only recorded as started, not run; the test builds and runs it itself
        // further down.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LaunchImageDownloadService.class.getName(), service.getComponent().getClassName());

        List<LaunchAdInfo> stored = offMain(() -> AdDatabase.getInstance().getDatabase(app).launchAdDao().loadAllRecords());
        // A TreeMap keeps the ids in sorted order, so the key set prints the same way whatever
        // order the DAO returns the records in.
        TreeMap<String, LaunchAdInfo> byId = new TreeMap<>();
        for (LaunchAdInfo info : stored) {
            byId.put(info.id, info);
        }
        // The ended ad is not served; each stored ad keeps its position and its tracks.
        assertEquals("[launch-herbs, launch-video, share-seeds]", byId.keySet().toString());
        assertEquals("image_app_launch_zhihu", byId.get("launch-herbs").template);
        assertEquals("share_board", byId.get("share-seeds").template);
        assertTrue(byId.get("launch-herbs").clickTracks.get(0).endsWith("/ad/track?ad=launch-herbs&ev=click"));

        // The download service fetches the images and the video's playlist and segments.
        Robolectric.buildService(LaunchImageDownloadService.class, service).create().startCommand(0, 1);
        String herbs = byId.get("launch-herbs").imageUrl;
        String seeds = byId.get("share-seeds").imageUrl;
        String video = VideoCacheUtils.getFilePath(app, "basil-video", "basil-video.m3u8");
        // Waits for both images and the video's playlist file; the segment s1.ts is then checked
        // without waiting.
        await(() -> AdResourceUtils.isCached(app, herbs) && AdResourceUtils.isCached(app, seeds) && VideoCacheUtils.exists(video));
        assertTrue(VideoCacheUtils.exists(VideoCacheUtils.getFilePath(app, "basil-video", "s1.ts")));
        // The video's own database entry is looked up by its id.
        assertNotNull(offMain(() -> AdDatabase.getInstance().getDatabase(app).launchAdDao().queryAd("basil-video")));

        // The stand-in got the preload pings.
        boolean pinged = false;
        // The table is read while holding the server object's monitor. The |= keeps the flag true
        // once any ping matches both the ad id and the event.
        synchronized (backend.server()) {
            for (JsonNode ping : backend.server().table("ad_tracks")) {
                pinged |= "launch-herbs".equals(ping.path("ad").asText()) && "launch_pre_load_success".equals(ping.path("et").asText());
            }
        }
        assertTrue(pinged);
    }
}
