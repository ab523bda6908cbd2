package com.zhihu.android.app.ui.fragment.launchad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.activity.LaunchAdActivity;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.app.util.IntentRouteHelper;
import com.zhihu.android.app.util.LaunchAdManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.feature.launchad.R;
import com.zhihu.android.sdk.launchad.LaunchImageDownloadService;
import com.zhihu.android.sdk.launchad.LaunchUrls;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchAdFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private boolean pinged(String ad, String ev, String et) {
        synchronized (backend.server()) {
            for (JsonNode ping : backend.server().table("ad_tracks")) {
                if (ad.equals(ping.path("ad").asText()) && ev.equals(ping.path("ev").asText())
                        && (et == null || et.equals(ping.path("et").asText()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app's start: the ad SDK preloads, and the download service caches what it stored. */
    @Before
    public void preload() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A device gives each app a native-library folder; Fresco's loader needs one.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        Fresco.initialize(app);
        LaunchUrls.setBaseUrl(backend.server().baseUrl());
        LaunchAdManager.getInstance().init(app);
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LaunchImageDownloadService.class, service).create().startCommand(0, 1);
        String playlist = VideoCacheUtils.getFilePath(app, "basil-video", "basil-video.m3u8");
        await(() -> VideoCacheUtils.exists(playlist));
    }

    /** The main screen starts the ad page, which opens in its own activity, as MainApplication registers it. */
    private LaunchAdActivity open() throws InterruptedException {
        IntentRouteHelper.registerFragment(LaunchAdFragment.class);
        HostActivity main = Robolectric.buildActivity(HostActivity.class, new Intent(app, HostActivity.class)
                .putExtra("intent_extra_zhintent", new ZHIntent(Fragment.class, null, "Feed"))).setup().get();
        main.startFragment(LaunchAdFragment.createIntent());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LaunchAdActivity.class.getName(), intent.getComponent().getClassName());
        LaunchAdActivity activity = Robolectric.buildActivity(LaunchAdActivity.class, intent).setup().get();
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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 2", skip.getText().toString());

        skip.performClick();
        await(() -> pinged("launch-herbs", "skip", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("LaunchingAd") == null
                || activity.getSupportFragmentManager().findFragmentByTag("LaunchingAd").isRemoving());
    }

    @Test
    public void aCachedVideoAdPlaysCountsDownFromFiveAndSendsItsSkip() throws Exception {
        // The ad network now serves only the video ad.
        synchronized (backend.server()) {
            backend.server().table("launch_ads").remove(0);
        }
        String playlist = VideoCacheUtils.getFilePath(app, "basil-video", "basil-video.m3u8");
        // The device's player knows the cached playlist as a five-second video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, new android.net.Uri.Builder().scheme("file").path(playlist).build()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));

        LaunchAdActivity activity = open();
        android.widget.TextView skip = activity.findViewById(R.id.skip_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player).getVisibility());
        assertEquals("Skip 5", skip.getText().toString());
        await(() -> pinged("launch-video", "impression", null) && pinged("launch-video", "view", null));

        skip.performClick();
        await(() -> pinged("launch-video", "video", "skip"));
    }

    @Test
    public void tappingTheAdSendsTheClickAndHandsItsCreativeToTheLinkedPage() throws Exception {
        LaunchAdActivity activity = open();
        activity.findViewById(R.id.ad_image).performClick();
        await(() -> pinged("launch-herbs", "click", null) && pinged("launch-herbs", "conversion", "click"));
        // The page the link opens (the app's web page) takes the creative to send the conversions.
        Ad.Creative creative = AdCache.popCreative("https://www.example.com/herbs?from=launch");
        assertTrue(creative.conversionTracks.get(0).endsWith("ad=launch-herbs&ev=conversion"));
    }
}
