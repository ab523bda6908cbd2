/*
 * Tests the full-screen video player opened by the video_play route, and the hand-over of an
 * inline-playing feed card to full screen and back. setUp prepares preferences, the image pipeline
 * and the deserializer, simulates a mobile connection, and supplies media through
 * ShadowMediaPlayer, whose provider counts opens and can fail the first one. host builds a
 * HostActivity around a ZHIntent. openRoute adds a thumbnail with video id v1 and accepts the
 * mobile-data dialog. tick advances the main looper's clock before letting the backend answer.
 * Statistics reports land in the BackendRule server, and the tests read them back from there.
 */
package com.zhihu.android.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.ThumbnailInfo;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.fragment.video.VideoFeedFragment;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.player.R;
import com.zhihu.android.player.inline.InlinePlayerView;
import com.zhihu.android.player.player.engine.MediaPlayer;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The full-screen player, opened through zhihu://video_play, and the take-over of a card that
 * plays inline in the video tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class VideoPlayerFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** How many times a source was opened; the first open fails while failFirst is set. */
    private final AtomicInteger opens = new AtomicInteger();
    /**
     * A test sets this before openRoute, because the provider reads it when the player opens its
     * source.
     */
    private boolean failFirst;

    @Before
    public void setUp() {
        AppHolder app = (AppHolder) RuntimeEnvironment.getApplication();
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.register(app);
        // Points the native library directory at the app's files directory, a real path inside the
        // test sandbox.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        com.zhihu.android.app.FrescoInitializer.getInstance().initImagePipeline(app);
        com.zhihu.android.lite.util.ZHObjectDeserializer.register(com.zhihu.android.api.util.ActorConverter.create());
        PreferenceUtils.setInlinePlay(app, 0);
        // On a mobile network.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network, rather than Wi-Fi, is what makes openRoute meet the data-use
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (opens.incrementAndGet() == 1 && failFirst) {
                return null;
            }
            // The media lasts 75000 ms with a preparation delay of 10 ms, and the seek test's
            // expected time is derived from this duration.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(75000, 10);
            // The first frame is on the surface 300 ms into playback.
            info.scheduleInfoAtOffset(300, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    @After
    public void tearDown() {
        // Clears the media info provider and the other static shadow state, so the provider
        // installed in setUp does not carry over into the next test.
        ShadowMediaPlayer.resetStaticState();
    }

    private HostActivity host(ZHIntent zhIntent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", zhIntent);
        // setup() drives the activity through create, start and resume. The idle then lets the
        // requests made while the page opened reach the server and come back.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        return activity;
    }

    private VideoPlayerFragment openRoute() {
        ThumbnailInfo thumbnail = new ThumbnailInfo();
        thumbnail.setVideoId("v1");
        ZHIntent zhIntent = ZhihuRouter.createIntent("zhihu://video_play");
        zhIntent.getArguments().putParcelable("thumbnail_info", thumbnail);
        VideoPlayerFragment fragment = (VideoPlayerFragment) host(zhIntent).getCurrentFragment();
        // Off Wi-Fi the page asks before it uses mobile data.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idle();
        return fragment;
    }

    private void tick(int seconds) {
        // Advances the main looper's clock by the given number of seconds, firing posted and
        // scheduled work such as player progress and info events, then settles the backend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        backend.idle();
    }

    @Test
    public void routePlaysPausesSeeksShowsProgressAndSendsThePlayReport() {
        VideoPlayerFragment fragment = openRoute();
        MediaPlayer player = fragment.inlinePlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.getVideoUrl().endsWith("videos/v1/ld.mp4"));

        JsonNode playCount = null;
        // Keeps the last "playcount" report in the table, not the first. If there is none,
        // playCount stays null and the next line throws a NullPointerException.
        for (JsonNode report : backend.server().data().get("statistics_reports")) {
            playCount = "playcount".equals(report.path("msg").asText()) ? report : playCount;
        }
        assertEquals("v1", playCount.path("videoid").asText());
        assertEquals("native", playCount.path("playtype").asText());

        fragment.seekToFraction(0.5f);
        tick(2);
        TextView position = fragment.getView().findViewById(R.id.current_position);
        // Seeking to 0.5 of the 75000 ms media lands at 37500 ms, and two seconds of playback
        // bring it to 39500 ms. That shows as 00:39 because the part of a second is dropped.
        assertEquals("00:39", position.getText().toString());

        // The two toggles pause and then resume the same player instance.
        fragment.togglePlayPause();
        assertTrue(player.isPaused());
        fragment.togglePlayPause();
        assertTrue(player.isPlaying());
    }

    @Test
    public void theFirstRenderedFrameSendsItsTimeReport() {
        openRoute();
        // One second passes the rendering-start event scheduled 300 ms into playback, and that
        // event is what leads to the firstframetime report.
        tick(1);

        JsonNode firstFrame = report("firstframetime");
        assertEquals("v1", firstFrame.path("videoid").asText());
        assertTrue(firstFrame.toString(), firstFrame.toString().contains("native"));
    }

    /**
     * Uses the same last-match scan as the route test, but through path(), so a missing table
     * gives an empty node and the method returns null.
     */
    private JsonNode report(String msg) {
        JsonNode found = null;
        for (JsonNode report : backend.server().data().path("statistics_reports")) {
            found = msg.equals(report.path("msg").asText()) ? report : found;
        }
        return found;
    }

    @Test
    public void aFailedSourceShowsTheErrorAndATapRetries() {
        failFirst = true;
        VideoPlayerFragment fragment = openRoute();
        // Because the first open fails, the player never starts and the error holder is shown
        // instead.
        assertFalse(fragment.inlinePlayer.isPlaying());
        assertEquals(android.view.View.VISIBLE, fragment.getView().findViewById(R.id.error_holder).getVisibility());

        // Toggling from the error state opens the source again. This second open is not failed by
        // the provider, so after a one-second tick the player is playing.
        fragment.togglePlayPause();
        tick(1);

        assertTrue(fragment.inlinePlayer.isPlaying());
    }

    @Test
    public void fullScreenTakesTheInlinePlayerOverAndHandsItBack() {
        HostActivity activity = host(new ZHIntent(VideoFeedFragment.class, null, "VideoFeed"));
        VideoFeedFragment feed = (VideoFeedFragment) activity.getCurrentFragment();
        InlinePlayerView card = feed.getPlayingView();
        MediaPlayer player = card.getMediaPlayer();
        assertTrue(player.isPlaying());

        // A click on the playing card opens InlineVideoPlayerFragment, and the assertSame checks
        // prove that it uses the card's own MediaPlayer. Full screen plays at volume 1, and
        // closing hands the player back to the card at volume 0 without stopping it.
        card.performClick();
        backend.idle();
        InlineVideoPlayerFragment fullScreen = (InlineVideoPlayerFragment) activity.getCurrentFragment();
        assertSame(player, fullScreen.getMediaPlayer());
        assertEquals(1f, player.getVolume(), 0f);
        assertTrue(player.isPlaying());

        fullScreen.onClose();
        backend.idle();
        assertSame(feed, activity.getCurrentFragment());
        assertSame(player, card.getMediaPlayer());
        assertEquals(0f, player.getVolume(), 0f);
        assertTrue(player.isPlaying());
    }

    @Test
    public void theInlineRouteWithoutAPlayingCardClosesItself() {
        HostActivity activity = host(new ZHIntent(VideoFeedFragment.class, null, "VideoFeed"));
        // Opening the inline route when no card is playing leaves the feed as the current
        // fragment.
        ZhihuRouter.requestForUrl("zhihu://video_inline_play").open(activity);
        backend.idle();

        assertTrue(activity.getCurrentFragment() instanceof VideoFeedFragment);
    }
}
