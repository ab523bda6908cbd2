/*
 * Drives the identity-check and account-revise dialogs inside a HostActivity showing the
 * trusted-devices page, against the backend rule's server. signIn prepares an account and the
 * page. show, type and tap then open a dialog, fill its fields and press its buttons; show and tap
 * end with backend.idle() so server replies are handled before the asserts. Codes the server sent
 * are read back with SignInPart.codeOf. The identity check's outcomes collect as strings in
 * reported, and signOut clears the unlock ticket and the account so no test inherits another's
 * state.
 */
package com.zhihu.android.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.IndexChangeListener;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.backend.SignInPart;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.fragment.profile.settings.AllTrustDevicesFragment;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The account-security dialogs, shown as the account settings page shows them: the identity check
 * that gives the unlock ticket, and the change of the phone or email with a code sent to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class AccountChangeDialogsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private HostActivity activity;
    private ActivityController<HostActivity> controller;
    /**
     * Entries such as "unlocked 3" or "cancelled 5", in call order. Tests compare the whole list,
     * so any extra callback fails them.
     */
    private final List<String> reported = new ArrayList<>();

    @Before
    public void signIn() {
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        com.zhihu.android.app.util.net.Interceptors.install();
        PeopleListsTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", AllTrustDevicesFragment.newIntent(1));
        controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        activity = controller.get();
        // Lets the page's start-up requests finish before a test begins.
        backend.idle();
    }

    @After
    public void signOut() {
        // Without this, a ticket saved or earned in one test would let the next skip its identity
        // check.
        UnlockTicketManager.clearUnlockCache();
        AccountManager.getInstance().removeAccount();
    }

    private Dialog show(BaseDialogFragment dialog, String tag) {
        dialog.show(activity.getSupportFragmentManager(), tag);
        // Runs the show transaction now, so getDialog below is not null.
        activity.getSupportFragmentManager().executePendingTransactions();
        backend.idle();
        return dialog.getDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        backend.idle();
    }

    /** As the settings page opens it: with the challenges the server gave for this account. */
    private Dialog showIdentityCheck(int action) {
        // Fetches the signed-in user and hands the response to the ticket manager; the challenges
        // passed to the dialog come from it.
        UnlockTicketManager.handleUnlockResponse(NetworkUtils.createService(AccountService.class)
                .getCurrentUser().blockingFirst().body());
        IndexChangeListener listener = new IndexChangeListener() {
            @Override
            public void onIndexChanged(int newIndex) {
                reported.add("cancelled " + newIndex);
            }

            @Override
            public void onIndexSelected(int newIndex) {
                reported.add("unlocked " + newIndex);
            }
        };
        return show(VerifyIdentityDialog.newInstance(UnlockTicketManager.getChallenges(), action, listener), "dialog_unlock_setting");
    }

    @Test
    public void theIdentityIsCheckedByTheCodeSentToThePhone() {
        Dialog dialog = showIdentityCheck(3);
        // A code must be requested before codeOf can find one. codeOf gives null when none was
        // sent, as the last test shows.
        tap(dialog, R.id.btn_captcha_code);
        type(dialog, R.id.captcha_code_input_view, SignInPart.codeOf(backend.server(), "+8613800000001"));
        tap(dialog, R.id.btn_confirm);

        assertTrue(UnlockTicketManager.hasValidUnlockTicket());
        // Exactly one unlock, with the action number the dialog was given, and no cancel.
        assertEquals("[unlocked 3]", reported.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theIdentityIsCheckedByPasswordAndAWrongOneIsRefused() {
        Dialog dialog = showIdentityCheck(2);
        Spinner types = (Spinner) dialog.findViewById(R.id.unlock_type);
        // Two ways to check identity are offered for this account; index 1 is the one that takes a
        // password.
        assertEquals(2, types.getCount());
        types.setSelection(1);
        backend.idle();

        type(dialog, R.id.password, "bridges-of-wood");
        tap(dialog, R.id.btn_confirm);
        // A wrong password earns no ticket and leaves the dialog open for another try.
        assertFalse(UnlockTicketManager.hasValidUnlockTicket());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.password, "bridges-of-stone");
        tap(dialog, R.id.btn_confirm);
        assertTrue(UnlockTicketManager.hasValidUnlockTicket());
        assertEquals("[unlocked 2]", reported.toString());
    }

    @Test
    public void leavingTheAppDuringTheIdentityCheckReportsOnlyTheUnlock() {
        Dialog dialog = showIdentityCheck(3);
        tap(dialog, R.id.btn_captcha_code);
        // The user goes to read the code and comes back to the still open dialog.
        controller.pause().stop();
        // The same dialog object is used after the activity comes back. The assert below shows the
        // stop reported no cancel.
        controller.restart().start().resume();
        type(dialog, R.id.captcha_code_input_view, SignInPart.codeOf(backend.server(), "+8613800000001"));
        tap(dialog, R.id.btn_confirm);

        assertEquals("[unlocked 3]", reported.toString());
    }

    @Test
    public void closingTheIdentityCheckReportsTheActionAsCancelled() {
        // Cancelling reports the action number as cancelled. Idling and running the pending
        // transactions let the dismissal callbacks run before the assert.
        showIdentityCheck(5).cancel();
        backend.idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("[cancelled 5]", reported.toString());
    }

    @Test
    public void thePhoneIsChangedWithTheCodeSentToTheNewPhone() {
        // The revise dialog sends no code without a valid unlock ticket, as
        // withoutAnUnlockTicketNoCodeIsSent shows.
        UnlockTicketManager.saveUnlockTicket("unlock-ticket-of-qiao", 600);
        // A one-element array, so the lambda can set it.
        boolean[] finished = {false};
        Dialog dialog = show(ReviseAccountDialog.newInstance(3, null, () -> finished[0] = true), "dialog_revise_account");

        // Typed with spaces and without the country prefix; codeOf below finds the code under the
        // prefixed form.
        type(dialog, R.id.username, "138 0000 0009");
        tap(dialog, R.id.btn_next_step);
        String code = SignInPart.codeOf(backend.server(), "+8613800000009");
        // A code sure to be wrong: all zeros, or all ones when the real code is all zeros. The
        // wrong code leaves the change unfinished.
        type(dialog, R.id.captcha_code_input_view, "000000".equals(code) ? "111111" : "000000");
        tap(dialog, R.id.btn_next_step);
        assertFalse(finished[0]);

        type(dialog, R.id.captcha_code_input_view, code);
        tap(dialog, R.id.btn_next_step);

        assertTrue(finished[0]);
        assertFalse(dialog.isShowing());
        // Both the person's phone and the account's username take the new number.
        assertEquals("+8613800000009", backend.server().find("people", "d4e5f6").path("phone_no").asText());
        assertEquals("+8613800000009", backend.server().find("accounts", "1").path("username").asText());
    }

    @Test
    public void anEmailIsBoundWithTheCodeSentToIt() {
        UnlockTicketManager.saveUnlockTicket("unlock-ticket-of-qiao", 600);
        Dialog dialog = show(ReviseAccountDialog.newInstance(4, null, null), "dialog_revise_account");

        type(dialog, R.id.username, "qiao@mail.example");
        tap(dialog, R.id.btn_next_step);
        type(dialog, R.id.captcha_code_input_view, SignInPart.codeOf(backend.server(), "qiao@mail.example"));
        tap(dialog, R.id.btn_next_step);

        assertFalse(dialog.isShowing());
        assertEquals("qiao@mail.example", backend.server().find("people", "d4e5f6").path("email").asText());
        // Binding an email leaves the account's username as it was.
        assertEquals("+8613800000001", backend.server().find("accounts", "1").path("username").asText());
    }

    @Test
    public void withoutAnUnlockTicketNoCodeIsSent() {
        Dialog dialog = show(ReviseAccountDialog.newInstance(3, null, null), "dialog_revise_account");
        type(dialog, R.id.username, "13800000009");
        tap(dialog, R.id.btn_next_step);

        // No code was stored for the number, and the dialog stays open.
        assertNull(SignInPart.codeOf(backend.server(), "+8613800000009"));
        assertTrue(dialog.isShowing());
    }
}
