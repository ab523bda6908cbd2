/*
 * Drives the cannot-sign-in dialog through both of its paths, checking the account manager and the
 * records in the backend rule. Setup initializes the account manager and installs the interceptors
 * before the host activity is built, then shows the dialog for one fixed phone number. Every step
 * uses the same order: click, flush fragment transactions so any newly opened dialog is attached,
 * then idle the backend so requests are answered. Later dialogs are found by fragment tag, so each
 * step depends on the tag the previous dialog used. The account is removed after each test so a
 * signed-in state does not carry over.
 */
package com.zhihu.android.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.backend.SignInPart;
import com.zhihu.android.lite.R;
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

/**
 * "Cannot sign in?" on the sign-in page: sign in with a code sent to the phone, or reset the
 * password with such a code and set a new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class CannotLoginDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private HostActivity activity;

    @Before
    public void openSignIn() {
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        com.zhihu.android.app.util.net.Interceptors.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", NewLoginFragment.newIntent(null, true));
        activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        CannotLoginDialog.newInstance(null, "+8613800000001").show(activity.getSupportFragmentManager(), "dialog_cannot_login");
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /**
     * Clicks a button on the first dialog and returns the dialog that the click opened under the
     * given tag.
     */
    private Dialog choose(int button, String tag) {
        dialog("dialog_cannot_login").findViewById(button).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        backend.idle();
        return dialog(tag);
    }

    private Dialog dialog(String tag) {
        // If no fragment carries the tag, findFragmentByTag returns null and this line throws a
        // NullPointerException, so a wrong tag fails the test here.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * The same click, flush and idle order as choose, but on any dialog, so a request started by
     * the click is answered before the next input or assertion.
     */
    private void next(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        backend.idle();
    }

    @Test
    public void signsInWithACodeSentToThePhone() {
        Dialog dialog = choose(R.id.btn_use_digits_login, "dialog_phone_digits_login");
        // The first next-step press asks the backend to send a code to the phone.
        next(dialog, R.id.btn_next_step);
        // The code is read back from the backend's records under the +86 form of the number, which
        // is the form the dialog sent it to.
        type(dialog, R.id.captcha_code_input_view, SignInPart.codeOf(backend.server(), "+8613800000001"));
        next(dialog, R.id.btn_next_step);

        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
    }

    @Test
    public void resetsThePasswordWithACodeAndSetsANewOne() {
        Dialog reset = choose(R.id.btn_reset_password, "dialog_reset_verify");
        next(reset, R.id.btn_next_step);
        type(reset, R.id.captcha_code_input_view, SignInPart.codeOf(backend.server(), "+8613800000001"));
        next(reset, R.id.btn_next_step);
        // Verifying the reset code already signs the user in, before any new password is set.
        assertTrue(AccountManager.getInstance().isSignedIn());

        Dialog password = dialog("reset_password");
        type(password, R.id.password_1_input, "bridges-of-iron");
        // Confirm stays disabled while only the first of the two password fields is filled.
        assertFalse(password.findViewById(R.id.btn_confirm).isEnabled());
        type(password, R.id.password_2_input, "bridges-of-iron");
        next(password, R.id.btn_confirm);

        // The account record with id 1 now holds the new password, and confirming also closed the
        // password dialog.
        assertEquals("bridges-of-iron", backend.server().find("accounts", "1").path("password").asText());
        assertFalse(password.isShowing());
    }
}
