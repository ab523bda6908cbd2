/*
 * Tests the launch ad that appears when the main screen returns to the front, running under
 * Robolectric against the backend rule's server. `preload` starts the app and runs the download
 * service that the start queued, which caches the creatives. It then waits for the video playlist,
 * signs in and marks the zone guide as seen. `open` cycles MainActivity through stop and restart,
 * picks the LaunchAdActivity intent out of every recorded start, and waits for the skip button.
 * Each test then reads the server's ad_tracks table through `pinged` to see which tracking events
 * the ad sent.
 */
package com.zhihu.android.app.ui.fragment.launchad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.LaunchAdActivity;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.feature.launchad.R;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.util.InterestZoneUtils;
import com.zhihu.android.sdk.launchad.LaunchImageDownloadService;
import com.zhihu.android.sdk.launchad.support.VideoCacheUtils;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchAdFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds, each running the main looper's due tasks and then sleeping 10 ms,
        // which comes to about 15 seconds before giving up.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition that never became true fails the test
        // with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * True if the server recorded a track for ad with event ev; a non-null et also requires that
     * et value, and null accepts any et.
     */
    private boolean pinged(String ad, String ev, String et) {
        synchronized (backend.server()) {
            for (JsonNode ping : backend.server().table("ad_tracks")) {
                // `path()` never returns null, so a track missing one of these fields simply fails
                // to match instead of throwing.
                if (ad.equals(ping.path("ad").asText()) && ev.equals(ping.path("ev").asText())
                        && (et == null || et.equals(ping.path("et").asText()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app's start: MainApplication preloads the ads, and the download service caches what it stored. */
    @Before
    public void preload() throws Exception {
        app = AppStart.start(backend);
        // The app's start only queues the download service, which Robolectric does not run, so the
        // test waits for the queued intent to appear.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        // Replays the queued intent into a built service: create, then one startCommand with flags
        // 0 and start id 1.
        Robolectric.buildService(LaunchImageDownloadService.class, service).create().startCommand(0, 1);
        String playlist = VideoCacheUtils.getFilePath(app, "basil-video", "basil-video.m3u8");
        await(() -> VideoCacheUtils.exists(playlist));
        // A returning user, past the first-run zone guide.
        PeopleListsTest.signIn();
        PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), false);
    }

    @After
    public void stopApp() {
        // Removes the account that `preload` signed in before the app stops, so the next test
        // starts signed out.
        AccountManager.getInstance().removeAccount();
        AppStart.stop();
    }

    /**
     * The main screen comes back to the front (its next start, as after the home key): the ad page
     * opens in its own activity.
     */
    private LaunchAdActivity open() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        backend.idle();
        main.pause().stop().restart().start().resume();
        // Other activities may have been started too, so recorded starts are drained until one
        // targets LaunchAdActivity; if none does, intent ends up null and the assertion fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !LaunchAdActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no launch ad started", intent);
        LaunchAdActivity activity = Robolectric.buildActivity(LaunchAdActivity.class, intent).setup().get();
        // The view is looked up again on every round because the skip button may not exist yet on
        // the early ones.
        await(() -> activity.findViewById(R.id.skip_button) != null
                && activity.findViewById(R.id.skip_button).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void aCachedImageAdShowsCountsDownAndCanBeSkipped() throws Exception {
        LaunchAdActivity activity = open();
        android.widget.TextView skip = activity.findViewById(R.id.skip_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_image).getVisibility());
        assertEquals("Skip 3", skip.getText().toString());
        await(() -> pinged("launch-herbs", "impression", null) && pinged("launch-herbs", "view", null));

        // One second of main-looper time ticks the countdown once: "Skip 3" becomes "Skip 2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 2", skip.getText().toString());

        skip.performClick();
        await(() -> pinged("launch-herbs", "skip", null));
        shadowOf(Looper.getMainLooper()).idle();
        // The ad counts as dismissed if the fragment tagged LaunchingAd is gone, or if it is still
        // attached but being removed.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("LaunchingAd") == null
                || activity.getSupportFragmentManager().findFragmentByTag("LaunchingAd").isRemoving());
    }

    @Test
    public void aCachedVideoAdPlaysCountsDownFromFiveAndSendsItsSkip() throws Exception {
        // The ad network now serves only the video ad.
        synchronized (backend.server()) {
            // The table is edited under the server's lock, the same lock `pinged` holds while it
            // scans the tracks.
            backend.server().table("launch_ads").remove(0);
        }
        String playlist = VideoCacheUtils.getFilePath(app, "basil-video", "basil-video.m3u8");
        // The device's player knows the cached playlist as a five-second video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, new android.net.Uri.Builder().scheme("file").path(playlist).build()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));

        // With a 5000 ms duration registered for the playlist, the skip label is expected to start
        // at "Skip 5" instead of the image ad's 3.
        LaunchAdActivity activity = open();
        android.widget.TextView skip = activity.findViewById(R.id.skip_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player).getVisibility());
        assertEquals("Skip 5", skip.getText().toString());
        await(() -> pinged("launch-video", "impression", null) && pinged("launch-video", "view", null));

        skip.performClick();
        // The video ad's skip is tracked as event video with et skip, not as a skip event like the
        // image ad's.
        await(() -> pinged("launch-video", "video", "skip"));
    }

    @Test
    public void tappingTheAdSendsTheClickAndHandsItsCreativeToTheLinkedPage() throws Exception {
        LaunchAdActivity activity = open();
        activity.findViewById(R.id.ad_image).performClick();
        await(() -> pinged("launch-herbs", "click", null) && pinged("launch-herbs", "conversion", "click"));
        // The page the link opens (the app's web page) takes the creative to send the conversions.
        Ad.Creative creative = AdCache.popCreative("https://www.example.com/herbs?from=launch");
        // Looked up by the exact landing URL, query included; its first conversion track must end
        // with this ad's conversion event.
        assertTrue(creative.conversionTracks.get(0).endsWith("ad=launch-herbs&ev=conversion"));
    }
}
