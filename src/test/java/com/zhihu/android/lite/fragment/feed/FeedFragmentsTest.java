/*
 * Tests the three home feeds (hot, follow and recommend) one fragment at a time inside a
 * HostActivity that runs on a plain Application. setUp repeats the app's startup registrations and
 * points analytics at the test server. open starts the fragment by class, waits for the backend,
 * and finds the instance. Results are read two ways: from PagingFragment's private items list
 * through reflection, and from title views after a forced layout. items returns the fragment's own
 * list object, so a reference taken before a click also shows the removals and restorations that
 * follow.
 */
package com.zhihu.android.lite.fragment.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneModel;
import com.zhihu.android.lite.widget.model.FeedItem;
import com.zhihu.android.lite.widget.model.RankFeedItem;
import com.zhihu.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)

@Config(application = Application.class)
public class FeedFragmentsTest {

    /**
     * Per-test backend whose data a test can change, as the hot-feed resume test does, to see
     * whether a reload happened.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @org.junit.Before
    public void setUp() {
        // As the application does at its start.
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.register(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // Sends analytics requests to the test server's base URL with "api/v1" appended.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        com.zhihu.android.lite.util.ZHObjectDeserializer.register(com.zhihu.android.api.util.ActorConverter.create());
    }

    /**
     * HostActivity reads the page to show from a ZHIntent under "intent_extra_zhintent"; here it
     * carries the fragment class, no arguments, and the simple class name as its tag. The backend
     * drain lets the first load finish before the fragment is searched for.
     */
    private <F extends Fragment> F open(Class<F> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", new ZHIntent(page, null, page.getSimpleName()));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        F found = find(activity.getSupportFragmentManager().getFragments(), page);
        if (found == null) {
            throw new AssertionError("not shown: " + page);
        }
        return found;
    }

    /**
     * The same search as InboxTest.page: each fragment is checked before its children, children
     * only when it is added, and the first match wins.
     */
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> page) {
        for (Fragment fragment : fragments) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
            F child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), page) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * An exact 1080 by 4000 layout makes the RecyclerView attach and bind the rows that fit, so
     * only those rows are read; a row without a title view is skipped. Tests also call this only
     * to get view holders laid out.
     */
    private static List<String> titles(Fragment fragment) {
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Text of the banner above the feed; the cast and the lookup assume that view exists.
     */
    private static String tips(Fragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.top_tips_text)).getText().toString();
    }

    @Test
    public void hotFeedLoadsTheHotListWithItsFreshTextTip() {
        RankFeedFragment fragment = open(RankFeedFragment.class);

        // Two hot-list entries on the first load, with the banner reporting a fresh refresh.
        assertEquals(2, count(items(fragment), RankFeedItem.class));
        assertEquals("How do you keep basil alive indoors?", titles(fragment).get(0));
        assertEquals("Updated just now", tips(fragment));
    }

    @Test
    public void hotFeedReloadsOnResumeOnlyWhenItsLastRefreshIsOlderThanThirtySeconds() {
        RankFeedFragment fragment = open(RankFeedFragment.class);
        com.zhihu.android.backend.BackendServer server = backend.server();
        ((com.fasterxml.jackson.databind.node.ArrayNode) server.data().get("hot_list")).remove(1);

        // Right after the first load the stored refresh time is recent, so resuming must not
        // reload: the count stays 2.
        fragment.onResume();
        backend.idle();
        assertEquals(2, count(items(fragment), RankFeedItem.class));

        // Backdating the stored refresh time by 31000 ms puts it 31 s in the past, past the 30 s
        // limit, so the next resume reloads and picks up the shortened list of one.
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.putLong("sp_key_feed_hot_latest_refresh_time",
                System.currentTimeMillis() - 31000L);
        fragment.onResume();
        backend.idle();
        assertEquals(1, count(items(fragment), RankFeedItem.class));
    }

    @Test
    public void followFeedLoadsNewestFirstAndTellsWhetherARefreshBroughtUpdates() {
        SubscriptionFeedFragment fragment = open(SubscriptionFeedFragment.class);

        // The follow feed's first load gives two cards, newest first, and the banner counts two
        // new updates.
        assertEquals(2, count(items(fragment), FeedItem.class));
        FeedItem first = (FeedItem) items(fragment).get(0);
        assertEquals("https://www.zhihu.com/question/20061203", first.getTargetUrl());
        assertTrue(first.getActionText().startsWith("followed the question · "));
        assertEquals("2 new updates", tips(fragment));

        // A refresh against unchanged server data reports no new updates and still holds two
        // cards, so refreshed items replace the old ones instead of being added to them.
        fragment.loadData(true);
        backend.idle();
        assertEquals("No new updates", tips(fragment));
        assertEquals(2, count(items(fragment), FeedItem.class));
    }

    @Test
    public void recommendFeedShowsThePinnedZonesAndNotInterestedRemovesACardUntilUndone() {
        RecommendFeedFragment fragment = open(RecommendFeedFragment.class);

        List<Object> items = items(fragment);
        // The first item holds the pinned zones (two), followed by three feed cards.
        assertEquals(2, ((InterestZoneModel) items.get(0)).zones.size());
        assertEquals(3, count(items, FeedItem.class));
        assertEquals("The recommendations were updated", tips(fragment));

        // Undo puts the card back and the server is never told.
        titles(fragment);
        // The layout done by titles() above has bound a view holder for position 1, the first feed
        // card.
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        FeedItem card = (FeedItem) items.get(1);
        // The card leaves the items list as soon as it is tapped, before any server call.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.uninterest).performClick();
        assertFalse(items.contains(card));
        // Running the main looper lets the snackbar appear, so its action view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getActivity().getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Undo puts the same card back at its old index.
        assertEquals(card, items.get(1));

        // Without undo, the dismissal reaches the server and the card stays out of the next load.
        titles(fragment);
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.uninterest).performClick();
        // Five simulated seconds let the snackbar expire without undo, and the backend drain then
        // lets the dismissal request reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        backend.idle();
        // The server records the dismissed card's brief as the first entry of "_uninterested".
        assertEquals(card.getFeed().brief, backend.server().data().path("_uninterested").get(0).asText());
        // Three cards less the one dismissed leaves two.
        assertEquals(2, count(items, FeedItem.class));
    }

    @Test
    public void aSecondTapOnNotInterestedWhileTheCardLeavesIsIgnored() {
        RecommendFeedFragment fragment = open(RecommendFeedFragment.class);
        List<Object> items = items(fragment);
        titles(fragment);
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        FeedItem card = (FeedItem) items.get(1);

        // The same view is clicked twice, so both taps reach the one card that is leaving.
        View uninterest = recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.uninterest);
        uninterest.performClick();
        uninterest.performClick();
        assertFalse(items.contains(card));
        // Two cards remain, not one: the second tap removed nothing else.
        assertEquals(2, count(items, FeedItem.class));
    }

    /**
     * The items field is declared on PagingFragment, so it is looked up there and made accessible;
     * a renamed or missing field becomes an AssertionError. The list returned is the fragment's
     * own, not a copy.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> items(Fragment fragment) {
        try {
            java.lang.reflect.Field field = com.zhihu.android.lite.fragment.PagingFragment.class.getDeclaredField("items");
            field.setAccessible(true);
            return (List<Object>) field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts the items that are instances of the given type, so subclasses count too.
     */
    private static int count(List<Object> items, Class<?> type) {
        int n = 0;
        for (Object item : items) {
            n += type.isInstance(item) ? 1 : 0;
        }
        return n;
    }
}
