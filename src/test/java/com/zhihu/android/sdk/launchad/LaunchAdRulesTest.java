/*
 * Checks the launch-ad manager's rules against a local server. A launch ad shows only from a
 * stored current record whose image is fetched or cached, and the share board needs its image
 * already cached. LaunchAdCacheThread drops records, resources and files last used more than
 * fifteen days ago. setUp points LaunchUrls at the server before init and takes the DAO from the
 * ad database; records are written and read through offMain, and the tests use await to wait for
 * callbacks and server pings.
 */
package com.zhihu.android.sdk.launchad;

import static com.zhihu.android.sdk.launchad.LaunchAdPreloadTest.await;
import static com.zhihu.android.sdk.launchad.LaunchAdPreloadTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.sdk.launchad.model.LaunchAd;
import com.zhihu.android.sdk.launchad.room.dao.LaunchAdDao;
import com.zhihu.android.sdk.launchad.room.database.AdDatabase;
import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import com.zhihu.android.sdk.launchad.room.entity.LaunchResource;
import com.zhihu.android.sdk.launchad.support.AdResourceUtils;
import com.zhihu.android.sdk.launchad.support.VideoCacheUtils;
import com.zhihu.android.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchAdRulesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private LaunchAdDao dao;

    /**
     * Runs before each test; the base URL is set before init, and the dao field is what every test
     * writes through.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LaunchUrls.setBaseUrl(backend.server().baseUrl());
        LaunchAdManager.getInstance().init(app, LaunchAppType.ZHIHU, "app", null, "device", "");
        dao = AdDatabase.getInstance().getDatabase(app).launchAdDao();
    }

    /**
     * A record with the launch template, a window from 0 to a fixed endTime, and lastUseTime set
     * to storedAt, which the purge compares against.
     */
    private static LaunchAdInfo launchRecord(String id, long storedAt) {
        LaunchAdInfo info = new LaunchAdInfo();
        info.id = id;
        info.template = "image_app_launch_zhihu";
        info.startTime = 0;
        info.endTime = 4102444800L;
        info.lastUseTime = storedAt;
        return info;
    }

    /**
     * Reads the ad_tracks table under the server's lock and reports whether any row has both the
     * given ad and et values.
     */
    private boolean pinged(String ad, String et) {
        synchronized (backend.server()) {
            for (JsonNode ping : backend.server().table("ad_tracks")) {
                if (ad.equals(ping.path("ad").asText()) && et.equals(ping.path("et").asText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows a launch ad in a fresh Activity and waits for either callback. The one-element array
     * lets the listener, an inner class, store its result, which is "failure" or the LaunchAd.
     */
    private Object[] show() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] result = new Object[1];
        LaunchAdManager.getInstance().showLaunchAd(activity, new LaunchAdListener() {
            @Override
            public void onFailure() {
                result[0] = "failure";
            }

            @Override
            public void onLoaded(LaunchAd launchAd) {
                result[0] = launchAd;
            }
        });
        await(() -> result[0] != null);
        return result;
    }

    @Test
    public void withoutAStoredCurrentAdNothingShowsAndTheMissIsReported() throws Exception {
        assertEquals("failure", show()[0]);
        // The miss arrives as an ad_tracks row, so it is polled for rather than checked once.
        await(() -> pinged("launch-herbs", "launch_img_not_exists"));
    }

    @Test
    public void anUncachedImageIsFetchedBeforeItShows() throws Exception {
        offMain(() -> {
            // Stamped with the current time, so the record is recent.
            dao.insertRecord(launchRecord("launch-herbs", System.currentTimeMillis()));
            return null;
        });
        LaunchAd ad = (LaunchAd) show()[0];
        // The image wasn't cached beforehand, yet it is on disk when onLoaded runs, and the
        // impression URL carries the ad id.
        assertEquals(9, ad.display.type);
        assertEquals("launch-herbs", ad.adId);
        assertTrue(new File(ad.display.localPath).length() > 0);
        assertTrue(ad.impressionUrls.get(0).endsWith("ad=launch-herbs&ev=impression"));
    }

    @Test
    public void theShareBoardTakesACurrentStoredAdWhoseImageIsCached() throws Exception {
        String image = backend.server().baseUrl() + "ad/images/share-seeds.png";
        LaunchAdInfo info = launchRecord("share-seeds", System.currentTimeMillis());
        info.template = "share_board";
        info.imageUrl = image;
        info.description = "Seed library";
        info.zaAdInfo = "za-share";
        info.effectTracks = java.util.Collections.singletonList(backend.server().baseUrl() + "ad/track?ad=share-seeds&ev=show");
        LaunchResource resource = new LaunchResource();
        resource.resourceUrl = image;
        offMain(() -> {
            dao.insertRecord(info);
            dao.insertAd(resource);
            return null;
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] result = new Object[1];
        LaunchAdListener listener = new LaunchAdListener() {
            @Override
            public void onFailure() {
                result[0] = "failure";
            }

            @Override
            public void onLoaded(LaunchAd launchAd) {
                result[0] = launchAd;
            }
        };
        // Not shown until its image is in the cache.
        LaunchAdManager.getInstance().loadShareBoard(activity, listener);
        await(() -> result[0] != null);
        // With the record and the resource stored but no file saved, the board reports failure.
        assertEquals("failure", result[0]);

        // Saving bytes under the image URL puts the image in the cache that the board checks.
        AdResourceUtils.save(app, image, new byte[]{1, 2, 3});
        result[0] = null;
        LaunchAdManager.getInstance().loadShareBoard(activity, listener);
        await(() -> result[0] != null);
        LaunchAd ad = (LaunchAd) result[0];
        assertEquals("Seed library", ad.title);
        assertEquals("za-share", ad.zaInfo);
        assertEquals(1, ad.downloadUrls.size());
        // The resource row was inserted without a lastUseTime, so a positive value shows that the
        // load stamped it.
        assertTrue(offMain(() -> dao.queryAd(image)).lastUseTime > 0);
    }

    @Test
    public void adsAndFilesOlderThanFifteenDaysArePurged() throws Exception {
        // Sixteen days back, one day past the fifteen-day limit.
        long old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(16);
        String oldImage = backend.server().baseUrl() + "ad/images/old.png";
        AdResourceUtils.save(app, oldImage, new byte[]{1, 2, 3});
        offMain(() -> {
            dao.insertRecord(launchRecord("old-ad", old));
            dao.insertRecord(launchRecord("new-ad", System.currentTimeMillis()));
            LaunchResource resource = new LaunchResource();
            resource.resourceUrl = oldImage;
            resource.lastUseTime = old;
            dao.insertAd(resource);
            // run() is called directly on the offMain thread, so the purge finishes before the
            // checks below.
            new LaunchAdCacheThread(app).run();
            return null;
        });
        // Only the fresh record remains, and the old resource loses both its row and its cached
        // file.
        assertEquals("new-ad", offMain(() -> dao.loadAllRecords()).get(0).id);
        assertEquals(1, (int) offMain(() -> dao.loadAllRecords().size()));
        assertNull(offMain(() -> dao.queryAd(oldImage)));
        assertFalse(AdResourceUtils.isCached(app, oldImage));
    }

    @Test
    public void aVideoCachedMoreThanFifteenDaysAgoLosesItsFiles() throws Exception {
        long old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(16);
        // A video's segment file and playlist file, both stored under the resource key old-video.
        VideoCacheUtils.writeFile(app, "old-video", "s0.ts", new byte[]{1, 2, 3});
        VideoCacheUtils.writeFile(app, "old-video", "old-video.m3u8", new byte[]{4, 5, 6});
        offMain(() -> {
            LaunchResource resource = new LaunchResource();
            resource.resourceUrl = "old-video";
            resource.lastUseTime = old;
            dao.insertAd(resource);
            new LaunchAdCacheThread(app).run();
            return null;
        });
        // The purge removes the row and each file written under that key.
        assertNull(offMain(() -> dao.queryAd("old-video")));
        assertFalse(VideoCacheUtils.exists(VideoCacheUtils.getFilePath(app, "old-video", "s0.ts")));
        assertFalse(VideoCacheUtils.exists(VideoCacheUtils.getFilePath(app, "old-video", "old-video.m3u8")));
    }
}
