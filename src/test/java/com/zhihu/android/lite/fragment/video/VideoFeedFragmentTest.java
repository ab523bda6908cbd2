/*
 * Drives the video tab of MainActivity against the fake server and Robolectric's
 * ShadowMediaPlayer, covering the feed's paging and inline play, pull refresh, marking a card, and
 * the share shortcuts that appear during play. setUp starts the app with the backend, signs in,
 * skips the first-run guide and makes every video playable, and tearDown undoes the player and
 * account state. open selects the tab, finds VideoFeedFragment and gives its list a 1080×1920
 * layout so cards are bound and one can play. items reads the fragment's item list by reflection,
 * count tallies that list by type, and some tests edit the server's tables before or after
 * opening.
 */
package com.zhihu.android.lite.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.backend.Reply;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.video.FeedVideo;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.util.InterestZoneUtils;
import com.zhihu.android.lite.fragment.interest.SpaceItem;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoFeedFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // AppStart.start comes first because it returns the application that the inline-play
        // setting is written to.
        Application app = AppStart.start(backend);
        // A returning user, past the first-run zone guide.
        PeopleListsTest.signIn();
        PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), false);
        // Inline play on every network; every address is a 75 s video that prepares in 10 ms.
        PreferenceUtils.setInlinePlay(app, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(75000, 10));
    }

    @After
    public void tearDown() {
        // The player's static state is reset so the media-info provider doesn't carry into other
        // tests, and stop ends what AppStart.start began.
        ShadowMediaPlayer.resetStaticState();
        AccountManager.getInstance().removeAccount();
        AppStart.stop();
    }

    /** The main screen's video tab. */
    private VideoFeedFragment open() {
        // The backend is idled after the activity starts and again after tab 1 is selected, so
        // each load is answered before the fragment is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        backend.idle();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        backend.idle();
        VideoFeedFragment fragment = find(main.getSupportFragmentManager().getFragments());
        // An explicit measure and layout gives the list a screen-sized area, so cards are bound
        // and visible for the play and click checks.
        layout(fragment);
        return fragment;
    }

    /**
     * Uses the same depth-first search as the settings tests, but isInstance also matches
     * subclasses.
     */
    private static VideoFeedFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            VideoFeedFragment found = fragment instanceof VideoFeedFragment ? (VideoFeedFragment) fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void layout(VideoFeedFragment fragment) {
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        // Idling after layout lets the visible card prepare and start playing.
        backend.idle();
    }

    @SuppressWarnings("unchecked")
    static List<Object> items(Object fragment) {
        try {
            java.lang.reflect.Field field = com.zhihu.android.lite.fragment.PagingFragment.class.getDeclaredField("items");
            field.setAccessible(true);
            return (List<Object>) field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(List<Object> items, Class<?> type) {
        int n = 0;
        for (Object item : items) {
            n += type.isInstance(item) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void feedLoadsPagesAndPlaysTheFirstVisibleCardInline() {
        VideoFeedFragment fragment = open();
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        // The scroll brings the list close to its end, so the next page is requested; twelve cards
        // need two requests.
        recycler.scrollBy(0, 600);
        backend.idle();

        // Twelve cards in pages of ten, each shown.
        assertEquals(12, count(items(fragment), FeedVideo.class));
        // Newest first: card 12 heads the list.
        assertEquals("Video card 12", ((FeedVideo) items(fragment).get(0)).banner.title);
        assertNotNull(fragment.getPlayingView());
        assertTrue(fragment.getPlayingView().getMediaPlayer().isPlaying());
        // Inline play runs with volume 0, that is muted.
        assertEquals(0f, fragment.getPlayingView().getMediaPlayer().getVolume(), 0f);
        boolean reported = false;
        // statistics_reports holds every report the app sent, and at least one must be a playcount
        // of type inline.
        for (JsonNode report : backend.server().data().get("statistics_reports")) {
            reported |= "playcount".equals(report.path("msg").asText()) && "inline".equals(report.path("playtype").asText());
        }
        assertTrue(reported);
    }

    @Test
    public void aVideoWithASingleQualityPlaysInline() {
        // Each video offers only its low quality.
        for (JsonNode video : backend.server().table("videos")) {
            // Each video's info route is replaced by one whose playlist has a single entry, the ld
            // address, so the player has only one quality to pick.
            backend.server().route("GET", "/videos/" + video.path("id").asText(), call -> {
                ObjectNode info = new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode();
                info.put("video_id", video.path("id").asText());
                info.put("title", video.path("title").asText());
                info.put("status", "success");
                ObjectNode entry = info.withArray("playlist").addObject();
                entry.put("url", call.url(video.path("ld").asText()));
                entry.put("size", video.path("size").asInt());
                return Reply.json(info);
            });
        }
        VideoFeedFragment fragment = open();
        fragment.getView().<RecyclerView>findViewById(R.id.recycler).scrollBy(0, 600);
        backend.idle();

        assertNotNull(fragment.getPlayingView());
        assertNotNull(fragment.getPlayingView().getMediaPlayer());
        assertTrue(fragment.getPlayingView().getMediaPlayer().isPlaying());
    }

    @Test
    public void pullPrependsEachNewerCardAboveAMarker() {
        VideoFeedFragment fragment = open();
        // Two newer rows with increasing created_time are added after the first load, so only a
        // refresh can bring them in.
        ArrayNode feed = (ArrayNode) backend.server().data().get("video_feed");
        for (int i = 13; i <= 14; i++) {
            ObjectNode row = feed.addObject();
            row.put("id", "vf" + i).put("created_time", 1700000000 + i * 60).put("title", "Video card " + i)
                    .put("video_id", "v1").put("target_type", "answer").put("target_id", String.valueOf(900 + i));
        }

        int before = count(items(fragment), FeedVideo.class);
        // true asks for a refresh from the top rather than the next page.
        fragment.loadData(true);
        backend.idle();

        assertEquals("Video card 14", ((FeedVideo) items(fragment).get(0)).banner.title);
        assertEquals("Video card 13", ((FeedVideo) items(fragment).get(1)).banner.title);
        // A SpaceItem marks where the new cards end, and the tip counts the two.
        assertTrue(items(fragment).get(2) instanceof SpaceItem);
        assertEquals("2 new updates", ((android.widget.TextView) fragment.getView().findViewById(R.id.top_tips_text)).getText().toString());
        assertEquals(before + 2, count(items(fragment), FeedVideo.class));

        // Down to the oldest card, each card once.
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        // Scrolls one screen at a time until the list can't go further, loading every page. The
        // cap of 20 keeps a list that never ends from hanging the test.
        for (int i = 0; i < 20 && recycler.canScrollVertically(1); i++) {
            recycler.scrollBy(0, 1920);
            backend.idle();
        }
        java.util.Set<String> titles = new java.util.LinkedHashSet<>();
        for (Object item : items(fragment)) {
            if (item instanceof FeedVideo) {
                // Set.add returns false on a repeat, which fails the test with that title.
                // Fourteen titles ending with card 1 show the refresh neither duplicated nor
                // dropped a card.
                assertTrue(((FeedVideo) item).banner.title, titles.add(((FeedVideo) item).banner.title));
            }
        }
        assertEquals(14, titles.size());
        assertEquals("Video card 1", titles.toArray()[13]);
    }

    @Test
    public void pickingACardMarksItsAnswerOnTheServer() {
        VideoFeedFragment fragment = open();
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);

        // Child 0 is the first laid-out card, which is card 12, as the first test shows.
        recycler.getChildAt(0).findViewById(R.id.select).performClick();
        backend.idle();

        JsonNode row = backend.server().find("video_feed", "vf12");
        assertTrue(row.path("selected").asBoolean());
    }

    @Test
    public void pickingACardWhoseRequestFailsKeepsTheFeed() {
        // A Wi-Fi sign-in page answers in place of the server, so the request fails.
        backend.server().route("PUT", "/video-feed/articles/912/selected",
                call -> Reply.bytes(200, "text/html", "<html>Sign in to the Wi-Fi</html>".getBytes()));
        VideoFeedFragment fragment = open();
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);

        // An error that reaches RxJava's handler ends the app on a device.
        List<Throwable> crashes = new ArrayList<>();
        // The handler is installed after open, so it collects only errors that follow the click.
        // The HTML reply with status 200 must be handled inside the app.
        RxJavaPlugins.setErrorHandler(crashes::add);
        recycler.getChildAt(0).findViewById(R.id.select).performClick();
        backend.idle();

        assertTrue(String.valueOf(crashes), crashes.isEmpty());
        // The card stays marked on screen even though the request failed.
        assertTrue(recycler.getChildAt(0).findViewById(R.id.select).isSelected());
    }

    @Test
    public void aCardThatPlaysThreeSecondsOffersItsShareShortcuts() {
        // Installing a package with this name offers one share shortcut: item1 shows and item2
        // stays hidden.
        android.content.pm.PackageInfo messenger = new android.content.pm.PackageInfo();
        messenger.packageName = "com.tencent.mm";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        VideoFeedFragment fragment = open();
        View card = (View) fragment.getPlayingView().getParent();
        View shareLayout = card.findViewById(R.id.share_layout);
        assertEquals(View.GONE, shareLayout.getVisibility());

        // Advancing the main looper by three seconds of play is what makes the share layout
        // appear; before that it is GONE.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, shareLayout.getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.share_item1).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.share_item2).getVisibility());

        card.findViewById(R.id.share_item1).performClick();
        backend.idle();
        // The tap is counted in the shared preference key video_share_count_1.
        assertEquals(1, com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.getInt("video_share_count_1", 0));
    }

    @Test
    public void aShareFromTheCardsSheetPutsThatAppFirstAmongTheShortcuts() throws Exception {
        // Both activities are registered as handlers of plain-text ACTION_SEND, so the share sheet
        // lists them.
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.ComponentName messenger = new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        android.content.ComponentName qq = new android.content.ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        for (android.content.ComponentName target : new android.content.ComponentName[]{messenger, qq}) {
            pm.addActivityIfNotPresent(target);
            android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            pm.addIntentFilterForActivity(target, filter);
        }
        com.zhihu.android.app.info.AppInfo.init(RuntimeEnvironment.getApplication());
        VideoFeedFragment fragment = open();
        View card = (View) fragment.getPlayingView().getParent();
        // Before any share, the first shortcut has id 1.
        assertEquals(1, com.zhihu.android.lite.share.ShareHelper.loadShareItems(card.getContext(), true).get(0).id());

        card.findViewById(R.id.share).performClick();
        backend.idle();
        android.widget.GridView grid = fragment.getActivity().findViewById(com.zhihu.android.share.R.id.grid);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // Looks through every cell except the last for a ResolveInfo whose package is qq's, and
        // clicks it.
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            Object target = grid.getAdapter().getItem(i);
            if (target instanceof android.content.pm.ResolveInfo
                    && qq.getPackageName().equals(((android.content.pm.ResolveInfo) target).activityInfo.packageName)) {
                grid.performItemClick(null, i, 0);
            }
        }
        backend.idle();

        // After one share through qq, its shortcut, id 2, is ranked first.
        assertEquals(2, com.zhihu.android.lite.share.ShareHelper.loadShareItems(card.getContext(), true).get(0).id());
    }
}
