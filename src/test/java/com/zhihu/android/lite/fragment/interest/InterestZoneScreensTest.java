/*
 * Drives the interest-zone square and a zone's detail page inside HostActivity under Robolectric,
 * clicking rows and buttons, then checking both the laid-out lists and the server's interest_zones
 * table. open builds each page from a ZHIntent, laidOut forces a layout so the list's child views
 * match its adapter, and titles and pinnedOnServer read the result back. Tests that seed extra
 * zones call addZones before opening the page, so the rows are there when it first loads.
 */
package com.zhihu.android.lite.fragment.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.InterestZoneUpdateEvent;
import com.zhihu.android.lite.api.event.SelectionEvent;
import com.zhihu.android.lite.api.model.SelectedZones;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The zone square (pin, unpin and order the home feed's zones) and a zone's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class InterestZoneScreensTest {

    /**
     * Each test gets its own backend, and setUp points the analytics base URL at it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // Runs before every test, so each page opened later finds the preference helper,
        // analytics, the deserializer and Fresco registered with the test application.
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.register(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // Analytics requests go to the same server as the app's own, under its api/v1 path.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        com.zhihu.android.lite.util.ZHObjectDeserializer.register(com.zhihu.android.api.util.ActorConverter.create());
        // A device gives each app a native-library folder; Fresco's loader needs one.
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
    }

    /**
     * Hands the page to HostActivity through the intent_extra_zhintent extra and runs the activity
     * through setup() (create, start, resume, visible). It then idles the backend so the page's
     * first server responses are applied before any check.
     */
    private HostActivity open(ZHIntent page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", page);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        return activity;
    }

    /**
     * Measures and lays out the list at an exact 1080×2000 so it binds child views for its rows.
     * Tests call it again after each click, because getChildAt reads the views of the last layout,
     * not the adapter.
     */
    private static RecyclerView laidOut(HostActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an R.id.title view, and hidden rows, are left out; the asserted lists
            // never include the spacer and rely on this.
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // A tile that left the list hides itself while it animates out.
            if (title != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Adds zones to the server's list, pinned after the seed's or not. */
    private void addZones(boolean pinned, String... names) {
        // Adds the rows while holding the server object's lock, so the writes don't interleave
        // with other code synchronized on it. Rows are appended, so pinned ones land after the
        // seed's two pinned zones; ids are "z-" plus the name, and show_type 1 marks a zone
        // pinned, 0 not.
        synchronized (backend.server()) {
            for (String name : names) {
                backend.server().table("interest_zones").addObject().put("id", "z-" + name).put("name", name)
                        .put("description", name).put("show_type", pinned ? 1 : 0);
            }
        }
    }

    /**
     * Collects the ids with show_type 1 in the table's row order, so the asserted lists check the
     * saved order and not only which zones are pinned: [z3, z2] means Travel now comes before
     * Cooking.
     */
    private List<String> pinnedOnServer() {
        List<String> ids = new ArrayList<>();
        for (JsonNode zone : backend.server().table("interest_zones")) {
            if (zone.path("show_type").asInt() == 1) {
                ids.add(zone.path("id").asText());
            }
        }
        return ids;
    }

    @Test
    public void squarePinsAZoneAndSavesThePinnedOrder() {
        // Subscribes before the page opens so no update event posted later is missed; the last
        // check expects exactly one, from saving.
        TestObserver<InterestZoneUpdateEvent> updates = RxBus.getInstance().toObservable(InterestZoneUpdateEvent.class).test();
        HostActivity activity = open(InterestZoneSquareFragment.createIntent());
        RecyclerView top = laidOut(activity, R.id.top_recycler_view);
        RecyclerView other = laidOut(activity, R.id.other_recycler_view);
        assertEquals("[Gardening, Travel]", titles(top).toString());
        assertEquals("[Cooking]", titles(other).toString());
        // The drag-to-sort label starts with the pinned count, which is two for the seed.
        assertTrue(((TextView) activity.findViewById(R.id.size_drag_to_sort)).getText().toString().startsWith("2"));

        // Pin Cooking, then unpin Gardening: the pinned list keeps its order.
        other.getChildAt(0).findViewById(R.id.ic_add_or_minus).performClick();
        // Re-lays the list so getChildAt(0) in the next step is Gardening, with Cooking appended
        // after Travel.
        laidOut(activity, R.id.top_recycler_view);
        top.getChildAt(0).findViewById(R.id.ic_add_or_minus).performClick();
        laidOut(activity, R.id.top_recycler_view);
        assertEquals("[Travel, Cooking]", titles(top).toString());

        // The toolbar menu saves the pinned list, and backend.idle() lets that request finish
        // before the table is read.
        activity.findViewById(R.id.toolbar_menu).performClick();
        backend.idle();
        assertEquals("[z3, z2]", pinnedOnServer().toString());
        assertEquals(1, updates.valueCount());
    }

    @Test
    public void zonePageShowsItsFeedAndPinsAndUnpinsIt() {
        // A zone built locally with no showType; the zone_desc check shows the page takes its
        // description from this object.
        InterestZoneItem zone = new InterestZoneItem();
        zone.id = "z2";
        zone.name = "Cooking";
        zone.description = "Recipes and kitchens";
        HostActivity activity = open(InterestZoneDetailFragment.buildIntent(zone));
        assertEquals("Recipes and kitchens", ((TextView) activity.findViewById(R.id.zone_desc)).getText().toString());
        // The zone's feed sits two child fragment managers below the activity's first fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0) instanceof InterestFragment);

        TextView pin = activity.findViewById(R.id.btn_set_top);
        assertEquals("Pin to home", pin.getText().toString());
        // Pinning appends z2 after the seed's pinned z1 and z3; a second tap removes it and
        // restores the button text.
        pin.performClick();
        backend.idle();
        assertEquals("Pinned", pin.getText().toString());
        assertEquals("[z1, z3, z2]", pinnedOnServer().toString());

        pin.performClick();
        backend.idle();
        assertEquals("Pin to home", pin.getText().toString());
        assertEquals("[z1, z3]", pinnedOnServer().toString());
    }

    /** Follows an adapter's notifications: the row count they add up to, and any row they name that isn't there. */
    private static class NotifiedRows extends RecyclerView.AdapterDataObserver {
        /**
         * The row count the notifications so far add up to, starting from the adapter's count when
         * the observer was registered.
         */
        int count;
        /**
         * Descriptions of notifications that named rows past that count; an empty list means every
         * notification fit.
         */
        final List<String> outOfRange = new ArrayList<>();

        NotifiedRows(RecyclerView.Adapter<?> adapter) {
            count = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        /**
         * An insert may start at count (an append) but not beyond it: with count 6, an insert at 6
         * passes and an insert at 7 is flagged.
         */
        @Override
        public void onItemRangeInserted(int start, int n) {
            if (start > count) {
                outOfRange.add("inserted at " + start + " of " + count);
            }
            count += n;
        }

        /**
         * A removal must end within the current rows: with count 6, removing 1 row at 5 passes
         * (5+1=6), and removing 1 at 6 is flagged (7>6).
         */
        @Override
        public void onItemRangeRemoved(int start, int n) {
            if (start + n > count) {
                outOfRange.add("removed at " + start + " of " + count);
            }
            count -= n;
        }

        /**
         * Changes leave the count as it is. RecyclerView's payload variant of this callback calls
         * this one by default, so payload changes are checked too; moves are not tracked, as they
         * don't change the count.
         */
        @Override
        public void onItemRangeChanged(int start, int n) {
            if (start + n > count) {
                outOfRange.add("changed at " + start + " of " + count);
            }
        }
    }

    @Test
    public void squareAddsTheSixthZoneInPlaceOfTheSpacer() {
        // Group A pins at most six zones: five pinned and a spacer, then Cooking makes six.
        addZones(true, "Music", "Film", "Chess");
        HostActivity activity = open(InterestZoneSquareFragment.createIntent());
        RecyclerView top = laidOut(activity, R.id.top_recycler_view);
        RecyclerView other = laidOut(activity, R.id.other_recycler_view);
        assertEquals("[Gardening, Travel, Music, Film, Chess]", titles(top).toString());
        // Registered after the first layout, so it counts from the six rows already there. Pinning
        // Cooking must keep six rows, replacing the spacer rather than adding a seventh.
        NotifiedRows rows = new NotifiedRows(top.getAdapter());

        other.getChildAt(0).findViewById(R.id.ic_add_or_minus).performClick();
        assertEquals("[]", rows.outOfRange.toString());
        // The count the notifications add up to must equal the adapter's own count after the
        // click.
        assertEquals(top.getAdapter().getItemCount(), rows.count);
        laidOut(activity, R.id.top_recycler_view);
        assertEquals("[Gardening, Travel, Music, Film, Chess, Cooking]", titles(top).toString());
    }

    @Test
    public void squareUnpinsOneOfSixZonesAndShowsTheSpacer() {
        // Four more with the seed's two make six pinned, so no spacer is shown at the start.
        addZones(true, "Music", "Film", "Chess", "Poetry");
        HostActivity activity = open(InterestZoneSquareFragment.createIntent());
        RecyclerView top = laidOut(activity, R.id.top_recycler_view);
        assertEquals("[Gardening, Travel, Music, Film, Chess, Poetry]", titles(top).toString());
        NotifiedRows rows = new NotifiedRows(top.getAdapter());

        // Unpinning Gardening leaves five zones, and the spacer comes back after them.
        top.getChildAt(0).findViewById(R.id.ic_add_or_minus).performClick();
        assertEquals("[]", rows.outOfRange.toString());
        // Six rows before and after: one zone removed and the spacer added, which the
        // notifications must add up to.
        assertEquals(top.getAdapter().getItemCount(), rows.count);
        laidOut(activity, R.id.top_recycler_view);
        assertEquals("[Travel, Music, Film, Chess, Poetry]", titles(top).toString());
    }

    @Test
    public void zonePageReplaceSheetTilesStopListeningWhenThePageCloses() {
        // Six zones pinned, as the home feed keeps them: pinning Cooking opens the sheet to pick one to replace.
        List<InterestZoneItem> pinned = new ArrayList<>();
        for (String name : new String[] {"Gardening", "Travel", "Music", "Film", "Chess", "Poetry"}) {
            InterestZoneItem zone = new InterestZoneItem();
            zone.id = "z-" + name;
            zone.name = name;
            zone.showType = 1;
            pinned.add(zone);
        }
        // Sets the shared SelectedZones singleton; the finally block resets it so later tests
        // don't start with six pinned.
        SelectedZones.INSTANCE.update(pinned);
        try {
            InterestZoneItem cooking = new InterestZoneItem();
            cooking.id = "z2";
            cooking.name = "Cooking";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
            intent.putExtra("intent_extra_zhintent", InterestZoneDetailFragment.buildIntent(cooking));
            // Keeps the controller, unlike open(), so the test can later pause, stop and destroy
            // the page.
            ActivityController<HostActivity> page = Robolectric.buildActivity(HostActivity.class, intent).setup();
            backend.idle();
            page.get().findViewById(R.id.btn_set_top).performClick();
            View sheet = ((BottomSheetLayout) page.get().findViewById(R.id.bottom_sheet)).getSheetView();
            RecyclerView tiles = sheet.findViewById(R.id.recycler_view);
            tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            tiles.layout(0, 0, 1080, 2000);
            // One tile for each of the six pinned zones.
            assertEquals(6, tiles.getChildCount());
            // Tapping the first tile (Gardening) marks it as the zone to replace.
            tiles.getChildAt(0).performClick();
            View mark = tiles.getChildAt(0).findViewById(R.id.checkbox);
            assertEquals(View.VISIBLE, mark.getVisibility());

            // A selection posted after the page is gone reaches none of its tiles.
            page.pause().stop().destroy();
            // Posts a selection of Travel. The first tile's mark staying visible shows that no
            // tile from the closed page handled it.
            RxBus.getInstance().post(new SelectionEvent(pinned.get(1), true));
            assertEquals(View.VISIBLE, mark.getVisibility());
        } finally {
            SelectedZones.INSTANCE.reset();
        }
    }
}
