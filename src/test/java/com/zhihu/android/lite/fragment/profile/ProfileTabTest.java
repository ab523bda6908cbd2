/*
 * Drives the me tab and the pages it opens (settings, sign-out, account settings with its unlock
 * check, and push settings) against the fake backend, with AppStart doing the application's
 * start-up and teardown. The activity field holds the host activity last reached. shown looks for
 * a page there; if it is not found, shown builds the next started HostActivity and moves the field
 * to it, so a chain of taps can follow pages across activities. Where a change needs an unlock,
 * the account tests save a ticket first, and teardown clears that cache along with the account.
 * Results are read from the fake server's JSON records and from preference rows.
 */
package com.zhihu.android.lite.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.TwoStatePreference;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.common.model.IntValueHolder;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.account.ReviseAccountFragment;
import com.zhihu.android.app.ui.fragment.account.UnlockSettingFragment;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.util.InterestZoneUtils;
import com.zhihu.android.lite.fragment.profile.settings.AccountSettingFragment;
import com.zhihu.android.lite.fragment.profile.settings.PushNotificationSettingsFragment;
import com.zhihu.android.lite.fragment.profile.settings.PushSettingFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The me tab and what it opens: settings, sign-out, account settings and push settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileTabTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * open, meTab and shown set this field; the row test puts the tab's activity back after each
     * tap.
     */
    private HostActivity activity;

    @Before
    public void startApp() throws Exception {
        // AppStart.start takes the rule, so the app's start-up is wired to this test's fake
        // server.
        AppStart.start(backend);
    }

    @After
    public void signOut() {
        // The unlock cache outlives a test, so it is cleared here; otherwise a ticket saved in one
        // test would skip the unlock check in the next.
        UnlockTicketManager.clearUnlockCache();
        AccountManager.getInstance().removeAccount();
        AppStart.stop();
    }

    /**
     * Unlike PeopleListsTest.open, the activity is recorded here, and the page is looked up
     * through shown, so a page opened in a new activity is found too.
     */
    private <F extends Fragment> F open(ZHIntent zhIntent, Class<F> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", zhIntent);
        activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        return shown(page);
    }

    /** The main screen's me tab, for a user past the first-run zone guide. */
    private ProfileFragment meTab() {
        // Setting the first-use key to false skips the zone guide, so the main screen opens
        // straight onto its tabs.
        PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), false);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        backend.idle();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(2).select();
        return shown(ProfileFragment.class);
    }

    /** The page on top after a tap; an overlay or a new host activity is followed. */
    private <F extends Fragment> F shown(Class<F> page) {
        // Idling first lets pending requests and fragment transactions finish before the search.
        backend.idle();
        F found = find(activity.getSupportFragmentManager().getFragments(), page);
        if (found == null) {
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // activity is followed at most once. Only a HostActivity is followed; any other leaves
            // found null, and the call throws.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && HostActivity.class.getName().equals(started.getComponent().getClassName())) {
                activity = Robolectric.buildActivity(HostActivity.class, started).setup().get();
                backend.idle();
                found = find(activity.getSupportFragmentManager().getFragments(), page);
            }
        }
        if (found == null) {
            throw new AssertionError("not shown: " + page);
        }
        return found;
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> page) {
        for (Fragment fragment : fragments) {
            F found = page.isInstance(fragment) ? page.cast(fragment)
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), page) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Preference keys are string resources, so the key id is resolved with getString before the
     * lookup.
     */
    private static Preference row(AccountSettingFragment page, int key) {
        return page.findPreference(page.getString(key));
    }

    /**
     * The account row may open its page in a new host activity, which shown follows.
     */
    private AccountSettingFragment accountSettings() {
        SettingsFragment settings = open(SettingsFragment.createIntent(), SettingsFragment.class);
        settings.getView().findViewById(R.id.container_account_settings).performClick();
        return shown(AccountSettingFragment.class);
    }

    /** Taps the first button of the unbind dialog on top. */
    private void confirmUnbind() {
        backend.idle();
        // The latest dialog is the unbind dialog just raised, and its unbind button is found by
        // id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_account_unbind).performClick();
        backend.idle();
    }

    @Test
    public void meTabShowsTheSignedInPersonAndItsSettingsRowOpensSettings() {
        PeopleListsTest.signIn();

        ProfileFragment me = meTab();

        // The name and the description come from the signed-in user's record in the fake server.
        assertEquals("Qiao An", text(me, R.id.user_name));
        assertEquals("Writes about bridges", text(me, R.id.user_desc));
        assertEquals(View.GONE, me.getView().findViewById(R.id.no_login_container).getVisibility());
        me.getView().findViewById(R.id.settings_container).performClick();
        assertNotNull(shown(SettingsFragment.class));
    }

    @Test
    public void meTabCountsThePeopleFollowedAndTheCollections() {
        PeopleListsTest.signIn();
        // Qiao An follows Lin Mu and, from now, He Yun, and has collected an answer and an article.
        backend.server().find("people", "0719ab").withArray("_followers").add("d4e5f6");

        ProfileFragment me = meTab();

        assertEquals("2", text(me, R.id.my_follow_count));
        assertEquals("2", text(me, R.id.my_favourite_count));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void meTabRowsOpenTheFollowListsActivitiesCollectionsHistoryAndNotifications() {
        PeopleListsTest.signIn();
        ProfileFragment me = meTab();
        // Rows and pages are paired by index; two different rows both open PeopleListFragment,
        // each with its own intent.
        int[] rows = {R.id.my_follow_container, R.id.follow_me_container, R.id.my_activity_container,
                R.id.my_favourite_container, R.id.browse_history_container, R.id.notification_container};
        Class[] pages = {ProfileFollowPagerFragment.class, ProfileFollowListFragment.class, PeopleActivitiesFragment.class,
                PeopleListFragment.class, PeopleListFragment.class, com.zhihu.android.lite.fragment.notification.NotificationCenterFragment.class};

        for (int i = 0; i < rows.length; i++) {
            // A tap may move the activity field to a new host; restoring it after each check means
            // the next shown searches from the tab's activity first.
            HostActivity tab = activity;
            me.getView().findViewById(rows[i]).performClick();
            assertNotNull(shown(pages[i]));
            activity = tab;
        }
    }

    @Test
    public void meTabOffersSignInToAGuest() {
        ProfileFragment me = meTab();

        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.no_login_container).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.user_name_container).getVisibility());
    }

    @Test
    public void signingOutFromSettingsForgetsTheAccountAndRestartsTheMainScreen() {
        PeopleListsTest.signIn();
        SettingsFragment settings = open(SettingsFragment.createIntent(), SettingsFragment.class);

        settings.getView().findViewById(R.id.container_logout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idle();

        assertFalse(AccountManager.getInstance().isSignedIn());
        // After sign-out, the main screen is started again, and its intent is the next one
        // recorded.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void accountSettingsShowThePhoneAndTheBoundWechatAndUnbindItBehindTheUnlockCheck() {
        PeopleListsTest.signIn();
        AccountSettingFragment page = accountSettings();
        // The phone row shows the signed-in number and is checked as bound.
        assertEquals("+8613800000001", row(page, R.string.preference_id_account_phone).getSummary());
        assertTrue(((TwoStatePreference) row(page, R.string.preference_id_account_phone)).isChecked());
        TwoStatePreference wechat = (TwoStatePreference) row(page, R.string.preference_id_bind_wechat);
        assertEquals("Qiao on WeChat", wechat.getSummary());
        // This summary is a CharSequence, so it is compared after toString.
        assertEquals("1 trusted devices", row(page, R.string.preference_id_trust_devices).getSummary().toString());
        // A saved unlock ticket lets the unbind go through without opening the unlock page first.
        UnlockTicketManager.saveUnlockTicket("unlock-ticket-of-qiao", 600);

        wechat.performClick();
        confirmUnbind();

        assertFalse(wechat.isChecked());
        // Unbinding removes people_id from the social account record, but the user stays signed
        // in.
        assertFalse(backend.server().find("social_accounts", "wx-openid-qiao").has("people_id"));
        assertTrue(AccountManager.getInstance().isSignedIn());
    }

    @Test
    public void wechatSignedInOnItsPageIsBoundAndShownWithItsName() {
        PeopleListsTest.signIn();
        // Removing people_id leaves the social account unbound, so the row starts unchecked.
        backend.server().find("social_accounts", "wx-openid-qiao").remove("people_id");
        AccountSettingFragment page = accountSettings();
        TwoStatePreference wechat = (TwoStatePreference) row(page, R.string.preference_id_bind_wechat);
        assertFalse(wechat.isChecked());

        // As the WeChat page hands on its sign-in (request code 3).
        Intent signedIn = new Intent().putExtra("social_id", "wx-openid-qiao").putExtra("access_token", "wx-token")
                .putExtra("expires_in", "7200").putExtra("refresh_token", "wx-refresh");
        // The extras carry the social id and tokens that the page sends to bind the account; the
        // record's people_id then becomes the signed-in id.
        com.zhihu.android.base.util.RxBus.getInstance().post(
                new com.zhihu.android.base.activity.AgentActivity.ActivityResult(3, android.app.Activity.RESULT_OK, signedIn));
        backend.idle();

        assertTrue(wechat.isChecked());
        assertEquals("Qiao on WeChat", wechat.getSummary());
        assertEquals("d4e5f6", backend.server().find("social_accounts", "wx-openid-qiao").path("people_id").asText());
    }

    @Test
    public void unbindingTheOnlySignInAsksAgainAndThenClosesTheAccount() {
        PeopleListsTest.signIn();
        // An empty username leaves the social account as the only way to sign in, which changes
        // what unbinding does.
        backend.server().find("accounts", "1").put("username", "");
        AccountSettingFragment page = accountSettings();
        UnlockTicketManager.saveUnlockTicket("unlock-ticket-of-qiao", 600);

        row(page, R.string.preference_id_bind_wechat).performClick();
        // The first confirmation does not unbind: the record keeps its people_id, and a second
        // dialog asks again.
        confirmUnbind();
        assertTrue(backend.server().find("social_accounts", "wx-openid-qiao").has("people_id"));
        // The second confirmation closes the account: its record is gone and the user is signed
        // out.
        confirmUnbind();

        assertNull(backend.server().find("accounts", "1"));
        assertFalse(AccountManager.getInstance().isSignedIn());
    }

    @Test
    public void thePhoneRowAsksForTheUnlockCheckFirstAndThenOpensTheChange() {
        PeopleListsTest.signIn();
        AccountSettingFragment page = accountSettings();

        // With no ticket saved, the phone row opens the unlock page; after one is saved, the same
        // tap opens the change page.
        row(page, R.string.preference_id_account_phone).performClick();
        assertNotNull(shown(UnlockSettingFragment.class));

        UnlockTicketManager.saveUnlockTicket("unlock-ticket-of-qiao", 600);
        row(page, R.string.preference_id_account_phone).performClick();
        assertNotNull(shown(ReviseAccountFragment.class));
    }

    @Test
    public void theUnlockCheckCanSendACodeAfterThePasswordWayWasTried() {
        PeopleListsTest.signIn();
        AccountSettingFragment page = accountSettings();
        row(page, R.string.preference_id_account_phone).performClick();
        UnlockSettingFragment unlock = shown(UnlockSettingFragment.class);
        // The user picks the password way, types and clears a password, then goes back to the code.
        RxBus.getInstance().post(new IntValueHolder(3));
        backend.idle();
        android.widget.EditText password = unlock.getView().findViewById(R.id.password);
        // The field is typed into and then cleared, so it ends empty; the send button must still
        // be enabled after switching back to the code way.
        password.setText("x");
        password.setText("");
        RxBus.getInstance().post(new IntValueHolder(1));
        backend.idle();

        assertTrue(unlock.getView().findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void theBindPhoneLinkOpensAccountSettingsAtThePhoneChange() {
        PeopleListsTest.signIn();
        // As BindPhoneHelper sends a member who must bind a phone: zhihu://account_pwd_setting?extra_is_bind_phone=true.
        PageRouter.openAccountPasswordSetting(RuntimeEnvironment.getApplication(), true);
        // The route's started intent is built into a HostActivity by hand and stored in the
        // activity field, so shown searches it.
        activity = Robolectric.buildActivity(HostActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertNotNull(shown(AccountSettingFragment.class));
        // Both pages must be found in that same activity, because the unlock page opens on top of
        // account settings.
        assertNotNull(shown(UnlockSettingFragment.class));
    }

    @Test
    public void pushSettingsToggleIsSavedOnTheServer() {
        PeopleListsTest.signIn();
        PushNotificationSettingsFragment entry = open(PushNotificationSettingsFragment.newIntent(), PushNotificationSettingsFragment.class);
        entry.getView().findViewById(R.id.container_push).performClick();
        PushSettingFragment push = shown(PushSettingFragment.class);
        // The current state is read first, so the test holds whatever starting value the server
        // has.
        boolean before = ((android.widget.CheckBox) push.getView().findViewById(R.id.checkbox_chat)).isChecked();

        push.getView().findViewById(R.id.checkbox_chat).performClick();
        backend.idle();

        // The chat checkbox is saved as "new_message" under the user's "_push_settings" in the
        // fake server.
        assertEquals(!before, backend.server().find("people", "d4e5f6").path("_push_settings").path("new_message").asBoolean());
    }
}
