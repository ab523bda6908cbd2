/*
 * Opens the feed for one zone inside a HostActivity and checks the items the fragment has loaded
 * from the backend. setUp repeats the same startup registrations as FeedFragmentsTest. newInstance
 * is used only to build the arguments; HostActivity creates its own InterestFragment from the
 * ZHIntent. The loaded items are read from PagingFragment's private list through reflection.
 */
package com.zhihu.android.lite.fragment.interest;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.widget.model.FeedItem;
import com.zhihu.android.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterestFragmentTest {

    /**
     * Per-test backend that serves the zone's feed.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // As the application does at its start.
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.register(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // Sends analytics requests to the test server's base URL with "api/v1" appended.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        com.zhihu.android.lite.util.ZHObjectDeserializer.register(com.zhihu.android.api.util.ActorConverter.create());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aZonePageShowsTheZonesFeed() throws Exception {
        InterestZoneItem zone = new InterestZoneItem();
        zone.id = "z1";
        zone.name = "Gardening";
        // Only the arguments are kept; the zone's id and name reach the fragment that HostActivity
        // creates through them.
        Bundle args = InterestFragment.newInstance(zone).getArguments();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", new ZHIntent(InterestFragment.class, args, "interest"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Lets the zone's feed request finish before the items are read.
        backend.idle();

        InterestFragment fragment = null;
        // Searches the top-level fragments and their direct children only. A later match
        // overwrites an earlier one, and a top-level fragment is checked after its own children.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                fragment = child instanceof InterestFragment ? (InterestFragment) child : fragment;
            }
            fragment = f instanceof InterestFragment ? (InterestFragment) f : fragment;
        }
        // The items list is a private field declared on PagingFragment, so it is read by
        // reflection.
        java.lang.reflect.Field field = com.zhihu.android.lite.fragment.PagingFragment.class.getDeclaredField("items");
        field.setAccessible(true);
        List<Object> items = (List<Object>) field.get(fragment);
        // The first item is the zone's first feed card.
        assertEquals("https://www.zhihu.com/question/20061203", ((FeedItem) items.get(0)).getTargetUrl());
        assertEquals(3, items.size()); // two cards and the footer
    }
}
