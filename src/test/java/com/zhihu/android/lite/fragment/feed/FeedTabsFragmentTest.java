/*
 * Tests the feed tab of the main screen with the whole app started through AppStart against the
 * test backend, with the application created lazily. open signs in, clears the first-run flag and
 * builds MainActivity. The tests check the three tabs and the tab the screen remembers, the
 * question and search buttons in the toolbar, and the row of zone chips on the recommend feed.
 * Each test ends by removing the account and then stopping AppStart.
 */
package com.zhihu.android.lite.fragment.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.search.SearchFragment;
import com.zhihu.android.app.util.PreferenceHelper;
import com.zhihu.android.app.util.SearchPresetManager;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.fragment.interest.InterestZoneDetailFragment;
import com.zhihu.android.lite.fragment.interest.InterestZoneSquareFragment;
import com.zhihu.android.lite.util.InterestZoneUtils;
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

/** The feed tab of the main screen: its three feeds, the last tab it remembers and its search box. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedTabsFragmentTest {

    /**
     * Per-test backend passed to AppStart, which starts the app against it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Runs before every test; tearDown undoes it, removing the account first and then stopping
        // the app.
        AppStart.start(backend);
    }

    @After
    public void tearDown() {
        com.zhihu.android.app.accounts.AccountManager.getInstance().removeAccount();
        AppStart.stop();
    }

    /** The main screen, which opens on its feed tab, for a signed-in user past the first-run zone guide. */
    private HostActivity open() {
        com.zhihu.android.lite.fragment.profile.PeopleListsTest.signIn();
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), false);
        // The activity is built as MainActivity but held as a HostActivity, which compiles only
        // because MainActivity is a HostActivity.
        HostActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        backend.idle();
        return activity;
    }

    @Test
    public void showsTheThreeFeedsOnTheLastTabAndOpensSearchWithThePreset() {
        // Creates the preset manager and drains its backend work before the screen opens, so the
        // toolbar can already show the preset.
        SearchPresetManager.getInstance();
        backend.idle();
        // Stores index 2 as the last selected tab, so the screen should open on "Hot".
        PreferenceHelper.setIntPref(RuntimeEnvironment.getApplication(), R.string.preference_id_record_last_tab_select, 2);
        HostActivity activity = open();

        TabLayout tabs = activity.findViewById(R.id.toolbar_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Hot", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        tabs.getTabAt(0).select();
        // Selecting tab 0 must store 0; the default of 1 passed here would show up if nothing had
        // been stored.
        assertEquals(0, PreferenceHelper.getIntPref(RuntimeEnvironment.getApplication(), R.string.preference_id_record_last_tab_select, 1));

        // Asking a question is left to the full app.
        activity.findViewById(R.id.toolbar_question).performClick();
        // The question button opens the page for unsupported links.
        assertTrue(activity.getCurrentFragment() instanceof com.zhihu.android.lite.fragment.UnsupportedUrlFragment);
        // Back returns to the main screen before the search checks.
        activity.onBackPressed();

        assertEquals("Try: houseplants", ((TextView) activity.findViewById(R.id.toolbar_preset_text)).getText().toString());
        activity.findViewById(R.id.toolbar_search).performClick();
        backend.idle();
        // The search button opens SearchFragment, and its arguments carry the preset shown in the
        // toolbar, whose id is checked next.
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        Fragment search = activity.getCurrentFragment();
        assertEquals("p1", ((com.zhihu.android.api.model.SearchPresetMessage) search.getArguments().getParcelable("preset_word_message")).id);
    }

    @Test
    public void theRecommendFeedsZoneRowOpensAZoneAndTheSquare() {
        HostActivity activity = open();
        android.view.ViewGroup zones = activity.findViewById(R.id.zones);
        // Two zones followed by a last chip that leads to the zone square.
        assertEquals("[Gardening, Travel, My zones]", chips(zones).toString());

        // The first chip opens that zone's page, showing the zone's description from the backend.
        zones.getChildAt(0).performClick();
        backend.idle();
        assertTrue(activity.getCurrentFragment() instanceof InterestZoneDetailFragment);
        assertEquals("Plants indoors and out", ((TextView) activity.findViewById(R.id.zone_desc)).getText().toString());
        activity.onBackPressed();

        // The third and last chip opens the square.
        zones.getChildAt(2).performClick();
        backend.idle();
        assertTrue(activity.getCurrentFragment() instanceof InterestZoneSquareFragment);
    }

    /**
     * Reads each chip's text in child order; every child of the zone row is assumed to be a
     * TextView.
     */
    private static java.util.List<String> chips(android.view.ViewGroup zones) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < zones.getChildCount(); i++) {
            names.add(((TextView) zones.getChildAt(i)).getText().toString());
        }
        return names;
    }
}
