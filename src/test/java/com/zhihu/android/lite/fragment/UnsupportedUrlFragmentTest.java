/*
 * Shows the screen offered for a URL this app does not handle and checks its two buttons. One
 * hands the URL to the full app when the package manager knows that app's main activity, and
 * otherwise shows a toast. The other sends a market intent for the full app's page. A plain
 * Application runs here, so setUp initialises analytics by hand. Between clicks the package
 * manager shadow is filled in to change what is installed.
 */
package com.zhihu.android.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnsupportedUrlFragmentTest {

    @org.junit.Rule
    public com.zhihu.android.testing.BackendRule backend = new com.zhihu.android.testing.BackendRule();

    @org.junit.Before
    public void setUp() {
        // As the application does at its start; analytics logs go to the stand-in.
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        // Debug mode is switched on for analytics as well.
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        // With checkActivities(true), starting an activity that nothing declares throws, so an
        // intent only goes through once its target is registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private static HostActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        // The screen is opened directly, with the fragment's own intent as the extra, bypassing
        // the router.
        intent.putExtra("intent_extra_zhintent", UnsupportedUrlFragment.newIntent(url));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Runs posted main-looper work so the fragment's views exist before any button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void offersTheFullAppForTheUrlAndItsMarketPage() {
        HostActivity activity = open("zhihu://answers/101");
        // Drops activities started while opening, so getNextStartedActivity below returns only
        // those from the clicks.
        shadowOf(activity).clearNextStartedActivities();

        // Without the full app installed, opening it only says so.
        activity.findViewById(R.id.open).performClick();
        assertEquals("The full app is not installed", ShadowToast.getTextOfLatestToast());

        // With it installed, the URL goes to its main activity by explicit component.
        ComponentName main = new ComponentName("com.zhihu.android", "com.zhihu.android.app.ui.activity.MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        // Registering the activity alone is not enough: a VIEW filter for the same scheme with the
        // default category lets the URL intent resolve to it.
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("zhihu");
        links.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, links);
        activity.findViewById(R.id.open).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent names the component explicitly and carries the URL unchanged as its
        // data.
        assertEquals(main, started.getComponent());
        assertEquals("zhihu://answers/101", started.getDataString());

        // The download button asks a market app for the full app's page.
        ComponentName market = new ComponentName("market.app", "market.app.Details");
        // Any activity with a VIEW filter for the market scheme can take the download intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(market, filter);
        activity.findViewById(R.id.download).performClick();
        // The data asks for the details page by the full app's package name, the same package as
        // the main activity above.
        assertEquals("market://details?id=com.zhihu.android", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
