/*
 * Drives the account-security screens inside a Robolectric HostActivity against the fake server of
 * BackendRule, then checks both the screen and the rows the server stored. Each test starts signed
 * in with an unlock ticket already saved, so actions behind the unlock check find one, and @After
 * clears the ticket and the account so no state carries into the next test. open builds a host
 * activity from a ZHIntent and returns the page it shows; shown, rows and rowsOf then search the
 * fragment and preference trees; confirm completes the dialogs that removals raise. The activity
 * field is shared, so shown always searches the activity that open built last.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroup;
import android.widget.TextView;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.ui.dialog.ConfirmDialogActivity;
import com.zhihu.android.app.ui.fragment.account.PhoneCaptchaFragment;
import com.zhihu.android.app.ui.fragment.account.ReviseAccountFragment;
import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.backend.SignInPart;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Account security: the phone, the trusted devices and the signed-in devices, changed behind the
 * unlock check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class AccountSecurityTest {

    /**
     * A new fake server for each test; its tables (people, accounts, login_devices) are what the
     * asserts read back after each action.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open and read by shown, so shown also finds pages pushed later inside this activity,
     * as askACodeFor does after its clicks.
     */
    private HostActivity activity;

    @Before
    public void signInAndUnlock() {
        // Order matters: the account manager and the interceptors are set up before signIn, which
        // adds the account that signOut later removes.
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        com.zhihu.android.app.util.net.Interceptors.install();
        PeopleListsTest.signIn();
        // As the unlock page keeps the ticket it was given.
        UnlockTicketManager.saveUnlockTicket("unlock-ticket-of-qiao", 600);
    }

    @After
    public void signOut() {
        // Both the ticket and the account are cleared, so the next test's @Before starts from the
        // same state.
        UnlockTicketManager.clearUnlockCache();
        AccountManager.getInstance().removeAccount();
    }

    /**
     * Passes the ZHIntent under the "intent_extra_zhintent" extra and uses setup(), which takes
     * the activity through create, start and resume. It then idles the backend so the page's first
     * requests are answered, and returns the page's fragment, or null when none is shown. Every
     * call replaces activity, so opening a second time, as the phone test does, reads the screen
     * again from the server.
     */
    private <F extends Fragment> F open(ZHIntent zhIntent, Class<F> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", zhIntent);
        activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        return shown(page);
    }

    /**
     * Checks the top-level fragments in order and one level of their children, returning the first
     * instance of page; deeper nesting is not searched. Children are read only from added
     * fragments; any other fragment contributes an empty list.
     */
    private <F extends Fragment> F shown(Class<F> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
            for (Fragment child : fragment.isAdded() ? fragment.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (page.isInstance(child)) {
                    return page.cast(child);
                }
            }
        }
        return null;
    }

    /**
     * Flattens the tree depth-first, with each group placed before its own rows. For example, a
     * category holding two rows yields [category, row1, row2], so list order follows the screen
     * from top to bottom.
     */
    private static List<Preference> rows(PreferenceGroup group) {
        List<Preference> rows = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference row = group.getPreference(i);
            rows.add(row);
            if (row instanceof PreferenceGroup) {
                rows.addAll(rows((PreferenceGroup) row));
            }
        }
        return rows;
    }

    /**
     * The cast limits this to pages built on BaseSettingsFragment. It returns the rows of type in
     * screen order, and an empty list means none; some tests assert exactly that after a removal.
     */
    private static <P> List<P> rowsOf(Fragment page, Class<P> type) {
        List<P> found = new ArrayList<>();
        for (Preference row : rows(((BaseSettingsFragment) page).getPreferenceScreen())) {
            if (type.isInstance(row)) {
                found.add(type.cast(row));
            }
        }
        return found;
    }

    /** The confirm dialog shows in its own activity; this starts it as the system would and taps OK. */
    private void confirm() {
        // Takes the next intent the app has started, which must be the confirm dialog's, so call
        // this right after the action that asks for confirmation.
        Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConfirmDialogActivity host = Robolectric.buildActivity(ConfirmDialogActivity.class, started).setup().get();
        // The dialog fragment is found inside its host activity by a tag equal to its class name.
        ConfirmDialog dialog = (ConfirmDialog) host.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK tap sends a request, and idling lets the reply update the server and the page
        // before the asserts run.
        backend.idle();
    }

    /** The phone row of account security: the change page, then the code page of the new number. */
    private PhoneCaptchaFragment askACodeFor(AccountSettingFragment settings, String phone) {
        // The phone row is found by its preference key and opens the change page in the same
        // activity.
        settings.findPreference(settings.getString(R.string.preference_id_account_phone)).performClick();
        ReviseAccountFragment change = shown(ReviseAccountFragment.class);
        ((GlobalPhoneEditText) change.getView().findViewById(R.id.update_phone)).getZHEditText().setText(phone);
        // Submitting asks the server for a code. The code page is shown in both outcomes, and on a
        // refusal it carries the error text.
        change.getView().findViewById(R.id.btn_confirm).performClick();
        backend.idle();
        return shown(PhoneCaptchaFragment.class);
    }

    @Test
    public void thePhoneIsChangedToANewNumberWithTheCodeSentToIt() {
        AccountSettingFragment settings = open(AccountSettingFragment.createIntent(false), AccountSettingFragment.class);
        // The number is typed without a country prefix, and the server stores it with +86 in
        // front, as the asserts below read back.
        PhoneCaptchaFragment code = askACodeFor(settings, "13800000009");

        ((PasscodeInputLayout) code.getView().findViewById(R.id.passcode_input_layout)).getEditText()
                .setText(SignInPart.codeOf(backend.server(), "+8613800000009"));
        // Typing the code the fake server issued for that number finishes the change without a
        // button press; idling lets that request complete.
        backend.idle();

        assertEquals("+8613800000009", backend.server().find("people", "d4e5f6").path("phone_no").asText());
        // The screen is opened again, so the summary comes from a fresh load rather than from the
        // page that made the change.
        settings = open(AccountSettingFragment.createIntent(false), AccountSettingFragment.class);
        assertEquals("+8613800000009", settings.findPreference(settings.getString(R.string.preference_id_account_phone)).getSummary());
    }

    @Test
    public void aPhoneThatAnotherAccountHasIsRefused() {
        // A second account gets the number before the screen opens, so the server finds the clash
        // when a code is asked for.
        backend.server().table("accounts").addObject().put("id", "2").put("username", "+8613800000002").put("people_id", "a1b2c3");
        AccountSettingFragment settings = open(AccountSettingFragment.createIntent(false), AccountSettingFragment.class);
        PhoneCaptchaFragment code = askACodeFor(settings, "13800000002");

        assertNull(SignInPart.codeOf(backend.server(), "+8613800000002"));
        assertEquals("another account has it", ((TextView) code.getView().findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void trustedDevicesAreListedAndThisDeviceIsTrustedBehindTheUnlockCheck() {
        AllTrustDevicesFragment page = open(AllTrustDevicesFragment.newIntent(1), AllTrustDevicesFragment.class);
        assertEquals("Tablet of Qiao", rowsOf(page, TrustDeviceInfoPreference.class).get(0).getTitle());

        // The bottom row trusts this device, and the request goes through because of the ticket
        // saved in @Before.
        rowsOf(page, TrustDevicePreferenceBottom.class).get(0).performClick();
        backend.idle();

        // Once the reply arrives, the list shows both devices and the bottom row is gone because
        // this device is now trusted.
        assertEquals(2, rowsOf(page, TrustDeviceInfoPreference.class).size());
        assertTrue(rowsOf(page, TrustDevicePreferenceBottom.class).isEmpty());
        assertTrue(backend.server().find("login_devices", "7001").path("trusted").asBoolean());
    }

    @Test
    public void aTrustedDeviceIsRemovedFromItsPage() {
        AllTrustDevicesFragment list = open(AllTrustDevicesFragment.newIntent(1), AllTrustDevicesFragment.class);
        // Clicking a device row opens that device's own page in the same activity.
        rowsOf(list, TrustDeviceInfoPreference.class).get(0).performClick();
        TrustDeviceFragment page = shown(TrustDeviceFragment.class);

        // The idle lets the removal raise the confirm activity, and confirm then taps OK.
        rowsOf(page, CancelTrustDevicePreferenceBottom.class).get(0).performClick();
        backend.idle();
        confirm();

        assertFalse(backend.server().find("login_devices", "7002").path("trusted").asBoolean());
        // list is the page object held from before the click, so this shows the removal also
        // refreshed the list.
        assertTrue(rowsOf(list, TrustDeviceInfoPreference.class).isEmpty());
    }

    @Test
    public void signedInDevicesAreListedCurrentFirstAndAnotherIsSignedOut() {
        LoginRecordDevicesFragment page = open(LoginRecordDevicesFragment.newIntent(2), LoginRecordDevicesFragment.class);
        List<LoginRecordPreference> records = rowsOf(page, LoginRecordPreference.class);
        // The current device is listed first and the other signed-in device second.
        assertTrue(records.get(0).getRecord().isCurrent);
        assertEquals("Tablet of Qiao", records.get(1).getTitle());

        // The page's own click handler raises the sign-out confirmation that confirm then accepts.
        page.onPreferenceTreeClick(records.get(1));
        confirm();

        assertFalse(backend.server().find("login_devices", "7002").path("signed_in").asBoolean());
        assertEquals(1, rowsOf(page, LoginRecordPreference.class).size());
        assertTrue(rowsOf(page, TipsInfoPreference.class).isEmpty());
    }
}
