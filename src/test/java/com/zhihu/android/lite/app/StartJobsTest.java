/*
 * Starts the app from its manifest against the server that BackendRule runs, once per test, and
 * removes the account and stops the app afterwards. Tests build activities with Robolectric, wait
 * through follow for the activity the app starts next and build that one from the same intent.
 * They then check which fragments are visible, what text is on screen, what the server's tables
 * hold and which page views the log collector received. The helpers find visible fragments through
 * nested fragment managers, find views by their exact text and tap the nearest clickable ancestor.
 */
package com.zhihu.android.lite.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.activity.RouterPortalActivity;
import com.zhihu.android.app.ui.fragment.account.EntryInterceptFragment;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.base.widget.ZHTabLayout;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.DotStatusEvent;
import com.zhihu.android.lite.api.model.SelectedZones;
import com.zhihu.android.lite.fragment.answer.QuestionFragment;
import com.zhihu.android.lite.fragment.chat.InviteToChatFragment;
import com.zhihu.android.lite.fragment.feed.FeedTabsFragment;
import com.zhihu.android.lite.fragment.profile.OtherProfileFragment;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.fragment.profile.ProfileFragment;
import com.zhihu.android.lite.fragment.video.VideoFeedFragment;
import com.zhihu.android.lite.util.InterestZoneUtils;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;
import com.zhihu.za.proto.ZaLogEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The program's start as the launcher runs it: MainApplication from the manifest, SplashActivity
 * and the screens it leads to, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartJobsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set anew for each test by startApp.
     */
    private Application app;

    @Before
    public void startApp() throws Exception {
        app = AppStart.start(backend);
    }

    @After
    public void stopApp() {
        // The account is removed before the app stops, so the next test starts signed out.
        AccountManager.getInstance().removeAccount();
        // The app's selection of zones lives as long as its process.
        SelectedZones.INSTANCE.reset();
        AppStart.stop();
    }

    /**
     * setup takes the activity through create, start and resume, and idling then lets its first
     * requests be answered before it is returned.
     */
    private <A extends Activity> A launch(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        backend.idle();
        return activity;
    }

    private SplashActivity launchSplash() {
        return launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class));
    }

    /**
     * The screen the app starts next, started as the host would, once the app's work has started it.
     */
    private Activity follow(Class<? extends Activity> expected) throws InterruptedException {
        // Polls up to 100 times with a 50 ms sleep, about five seconds, idling the backend each
        // round because the next screen may be started only after a response. It fails if nothing
        // was started or a different class was, and otherwise builds that class from the very
        // intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            backend.idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    private void signInWithOnboardingSeen(boolean firstUse) {
        // With this flag false the splash skips onboarding, and firstUse then decides whether the
        // interest-zone guide comes before MainActivity.
        app.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit().putBoolean("sp_key_onboardinng", false).apply();
        PeopleListsTest.signIn();
        PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), firstUse);
    }

    /**
     * Returns the first visible fragment of the type, searching depth-first through child fragment
     * managers; it returns null if none is found.
     */
    static Fragment shown(FragmentActivity activity, Class<? extends Fragment> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments) {
            // A fragment of the type that is hidden is not returned, but its children are still
            // searched if it is added; fragments that are not added are skipped together with
            // their children.
            Fragment found = type.isInstance(fragment) && fragment.isVisible() ? fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one; it returns
     * null if there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Visible text often sits in a child of the view that handles clicks, so this climbs to the
     * nearest ancestor with a listener; some ancestor must have one.
     */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void firstRunShowsOnboardingThenSignsInAsGuestAndOpensSignIn() throws Exception {
        SplashActivity splash = launchSplash();
        // The splash starts onboarding for a result, and the same intent is also the next one
        // recorded on the application.
        Intent onboarding = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals(onboarding, shadowOf(app).getNextStartedActivity());

        // Handing back RESULT_OK, as onboarding would, lets the splash go on to the guest sign-in
        // and the login screen.
        shadowOf(splash).receiveResult(onboarding, Activity.RESULT_OK, null);

        follow(LoginActivity.class);
        assertTrue(AccountManager.getInstance().isGuest());
        assertTrue(AccountManager.getInstance().isSignedIn());
        assertTrue(splash.isFinishing());
        // The sign-in page sends its view itself, once.
        assertEquals(Arrays.asList("fakeurl://passcode_login 835"), pageViews());
    }

    /** The page views the log collector received, in the order they were made: url and page id. */
    private List<String> pageViews() throws Exception {
        List<ZaLogEntry> entries = new ArrayList<>();
        for (JsonNode kept : backend.server().table("za_logs")) {
            entries.add(ZaLogEntry.ADAPTER.decode(Base64.getDecoder().decode(kept.get("entry").asText())));
        }
        entries.sort((a, b) -> Integer.compare(a.local_increment_id, b.local_increment_id));
        List<String> views = new ArrayList<>();
        for (ZaLogEntry entry : entries) {
            if (entry.log_type == ZaLogEntry.LogType.PageShow) {
                views.add(entry.detail.view.url + " " + entry.detail.view.id);
            }
        }
        return views;
    }

    @Test
    public void eachPageSendsItsViewOnceEachTimeItComesIntoView() throws Exception {
        signInWithOnboardingSeen(false);
        launchSplash();
        MainActivity main = (MainActivity) follow(MainActivity.class);
        // Tapping the question title opens the question inside MainActivity, and back returns to
        // the feed.
        tap(withText(main.getWindow().getDecorView(), "Why are old stone bridges arched?"));
        backend.idle();
        main.onBackPressed();
        backend.idle();
        // The me tab, then a web page that sends no view, then back to the me tab.
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        backend.idle();
        tap(withText(main.getWindow().getDecorView(), "Help and feedback"));
        backend.idle();
        main.onBackPressed();
        backend.idle();

        // Feed tabs and top story on start, the question on the tap, feed tabs and top story again
        // after back, then the more-profile page on the me tab, nothing for the web page, and that
        // page once more on returning.
        assertEquals(Arrays.asList("fakeurl://feed_tabs null", "fakeurl://topstory 2352",
                "fakeurl://question/question_20061203 1060", "fakeurl://feed_tabs null", "fakeurl://topstory 2352",
                "fakeurl://profile_more null", "fakeurl://profile_more null"), pageViews());
    }

    @Test
    public void offlineShowsTheRetryLayoutAndATapRetries() throws Exception {
        app.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit().putBoolean("sp_key_onboardinng", false).apply();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a disconnected Wi-Fi, so the splash shows its retry
        // layout and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));

        SplashActivity splash = launchSplash();
        View retry = splash.findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNotNull(withText(retry, "请检查网络"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Connected again before the tap, so the retry goes on; with onboarding already seen and
        // no account, it leads to the login screen.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        retry.performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void signedInUserOpensMainWithItsThreeTabs() throws Exception {
        signInWithOnboardingSeen(false);
        launchSplash();
        MainActivity main = (MainActivity) follow(MainActivity.class);

        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // Three tabs: tab 0 shows the feed, tab 1 the video feed and tab 2 the profile.
        assertEquals(3, tabs.getTabCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertNotNull(shown(main, FeedTabsFragment.class));
        assertNotNull(withText(main.getWindow().getDecorView(), "Why are old stone bridges arched?"));

        tabs.getTabAt(1).select();
        backend.idle();
        assertNotNull(shown(main, VideoFeedFragment.class));

        tabs.getTabAt(2).select();
        backend.idle();
        assertNotNull(shown(main, ProfileFragment.class));
    }

    @Test
    public void firstUseGoesThroughTheInterestZoneGuideToMain() throws Exception {
        signInWithOnboardingSeen(true);
        launchSplash();
        Activity guide = follow(InterestZoneGuideActivity.class);
        View screen = guide.getWindow().getDecorView();
        assertNotNull(withText(screen, "Home and garden"));

        // tap climbs from each zone's label to its clickable item.
        tap(withText(screen, "Cooking"));
        tap(withText(screen, "Travel"));
        backend.idle();
        guide.findViewById(R.id.btn_open_special_feed).performClick();
        backend.idle();

        JsonNode zones = backend.server().table("interest_zones");
        for (JsonNode zone : zones) {
            String id = zone.path("id").asText();
            // Zone z1 must end with show_type 0 and every other zone with 1; the zone id is the
            // assertion's message.
            assertEquals(id, id.equals("z1") ? 0 : 1, zone.path("show_type").asInt());
        }
        follow(MainActivity.class);
    }

    @Test
    public void anIntentDispatchedWhileMainLivesOpensItsScreenThere() throws Exception {
        signInWithOnboardingSeen(false);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));

        // With MainActivity alive, the dispatched intent opens its fragment inside it, and the
        // null check below shows that no new activity was started.
        MainApplication.getInstance().dispatchIntent(QuestionFragment.createIntent(20061203L, false));
        backend.idle();

        Fragment question = shown(main, QuestionFragment.class);
        assertNotNull(question);
        assertEquals(20061203L, question.getArguments().getLong("extra_question_id"));
        assertSame(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theMeTabShowsTheDotOfNewNotificationsWhileItIsNotOpen() throws Exception {
        signInWithOnboardingSeen(false);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        ZHTabLayout tabs = main.findViewById(R.id.main_tabs);
        // The dot belongs to the me tab at index 2.
        View dot = tabs.getTabView(2).findViewById(R.id.dot);

        // The event shows the dot while the me tab is not selected; once that tab is selected the
        // dot hides and later events leave it hidden.
        RxBus.getInstance().post(new DotStatusEvent(true));
        backend.idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        tabs.getTabAt(2).select();
        backend.idle();
        assertEquals(View.GONE, dot.getVisibility());
        RxBus.getInstance().post(new DotStatusEvent(true));
        backend.idle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void aTextSharedToChatOpensTheInviteToChatWithIt() throws Exception {
        signInWithOnboardingSeen(false);
        // The controller is kept so that newIntent reaches this same MainActivity instance.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        backend.idle();

        // A SEND intent with text and extra_share_target 2 leads MainActivity to start
        // HostActivity showing InviteToChatFragment with that text.
        main.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Arches carry load").putExtra("extra_share_target", 2));
        HostActivity host = (HostActivity) follow(HostActivity.class);
        Fragment invite = host.getCurrentDisplayFragment();
        assertTrue(String.valueOf(invite), invite instanceof InviteToChatFragment);
        assertEquals("Arches carry load", invite.getArguments().getString("extra_text"));
    }

    @Test
    public void backWhenSignedOutOpensTheSignInEntry() throws Exception {
        signInWithOnboardingSeen(false);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Removed after MainActivity is up, so the back press finds the user signed out.
        AccountManager.getInstance().removeAccount();

        main.onBackPressed();
        backend.idle();
        // Back shows the sign-in entry fragment inside MainActivity and does not finish it.
        Fragment entry = main.getCurrentDisplayFragment();
        assertTrue(String.valueOf(entry), entry instanceof EntryInterceptFragment);
        assertEquals(3, entry.getArguments().getInt("extra_state"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aLinkFromOutsideOpensItsScreenThroughTheRouteTable() throws Exception {
        signInWithOnboardingSeen(false);
        // The link's last path segment, qiao-an, becomes the profile fragment's extra_people_id.
        launch(RouterPortalActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.zhihu.com/people/qiao-an"))
                .setClass(app, RouterPortalActivity.class));

        HostActivity host = (HostActivity) follow(HostActivity.class);
        Fragment profile = host.getCurrentDisplayFragment();
        assertTrue(String.valueOf(profile), profile instanceof OtherProfileFragment);
        assertEquals("qiao-an", profile.getArguments().getString("extra_people_id"));
    }

    @Test
    public void aLinkFromOutsideWhileSignedOutSignsInAsGuestBeforeItsScreen() throws Exception {
        // No account is set up here, so the link meets the login interceptor first.
        launch(RouterPortalActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.zhihu.com/people/qiao-an"))
                .setClass(app, RouterPortalActivity.class));

        // The login interceptor has put the entry page in front, which signs in as a guest and then
        // opens the link.
        HostActivity host = (HostActivity) follow(HostActivity.class);
        assertTrue(AccountManager.getInstance().isGuest());
        assertTrue(AccountManager.getInstance().isSignedIn());
        Fragment profile = host.getCurrentDisplayFragment();
        assertTrue(String.valueOf(profile), profile instanceof OtherProfileFragment);
        assertEquals("qiao-an", profile.getArguments().getString("extra_people_id"));
    }
}
