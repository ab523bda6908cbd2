/*
 * Opens the register dialog over a HostActivity showing the login page and drives it against the
 * backend rule's server. fill types a phone, password and name and taps next; the server then
 * either refuses a registered phone or sends a code. The tests go on to enter that code, leave and
 * return during an OAuth sign-up, or check the refusal. Each step ends with backend.idle() so
 * server replies are handled before the asserts, and signOut removes any account the test created.
 */
package com.zhihu.android.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.backend.SignInPart;
import com.zhihu.android.lite.R;
import com.zhihu.android.testing.BackendRule;
import com.zhihu.android.ui.activity.Oauth2AuthorizeCodeActivity;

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
import org.robolectric.shadows.ShadowToast;

/** Signing up in the register dialog: the form is checked, then a phone gets its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class RegisterDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set in openRegister and replaced by the OAuth test with its own dialog.
     */
    private Dialog dialog;

    @Before
    public void openRegister() {
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        com.zhihu.android.app.util.net.Interceptors.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", NewLoginFragment.newIntent(null, true));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        // As the social sign-in dialog opens it for signing up.
        RegisterDialog register = RegisterDialog.newInstance(null, null, null);
        register.show(activity.getSupportFragmentManager(), "dialog_register");
        // Runs the show transaction now, so getDialog is not null.
        activity.getSupportFragmentManager().executePendingTransactions();
        backend.idle();
        dialog = register.getDialog();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    private void fill(String phone) {
        ((TextView) dialog.findViewById(R.id.username)).setText(phone);
        ((TextView) dialog.findViewById(R.id.password)).setText("rivers-of-glass");
        ((TextView) dialog.findViewById(R.id.fullname)).setText("Lin Ya");
        dialog.findViewById(R.id.btn_next_step).performClick();
        backend.idle();
    }

    @Test
    public void aPhoneSignsUpWithItsCode() {
        fill("13800000007");
        ((TextView) dialog.findViewById(R.id.captcha_code_input_view))
                .setText(SignInPart.codeOf(backend.server(), "+8613800000007"));
        dialog.findViewById(R.id.btn_next_step).performClick();
        backend.idle();

        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("Lin Ya", AccountManager.getInstance().getAccount().getPeople().name);
        String password = null;
        // Scans the accounts table for the new username; it stays null if no row matches, failing
        // the assert below.
        for (com.fasterxml.jackson.databind.JsonNode account : backend.server().table("accounts")) {
            if (account.path("username").asText().equals("+8613800000007")) {
                password = account.path("password").asText();
            }
        }
        // The password typed in fill is what the server stored.
        assertEquals("rivers-of-glass", password);
    }

    @Test
    public void leavingBrieflyDuringAnOauthSignUpReportsNoCancel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Oauth2AuthorizeCodeActivity.class)
                .putExtra("intent_extra_zhintent", NewLoginFragment.newIntent(null, true));
        ActivityController<Oauth2AuthorizeCodeActivity> oauth =
                Robolectric.buildActivity(Oauth2AuthorizeCodeActivity.class, intent).setup();
        backend.idle();
        // Like openRegister, but hosted by the OAuth activity and with a callback URI as the first
        // argument.
        RegisterDialog register = RegisterDialog.newInstance("Oauth2:login:callback:uri", null, null);
        register.show(oauth.get().getSupportFragmentManager(), "dialog_register");
        oauth.get().getSupportFragmentManager().executePendingTransactions();
        backend.idle();
        dialog = register.getDialog();
        fill("13800000007");
        // The user goes to read the code and comes back to the still open dialog.
        oauth.pause().stop();
        oauth.restart().start().resume();
        backend.idle();

        // The activity not finishing and the dialog still added show the stop did not count as a
        // cancel.
        assertFalse(oauth.get().isFinishing());
        assertTrue(register.isAdded());
    }

    @Test
    public void aRegisteredPhoneIsRefusedBeforeAnyCodeIsSent() {
        fill("13800000001");

        assertEquals("this account is registered already", ShadowToast.getTextOfLatestToast());
        // No code exists for the number, so the refusal came before any code was sent.
        assertEquals(null, SignInPart.codeOf(backend.server(), "+8613800000001"));
        assertFalse(AccountManager.getInstance().isSignedIn());
    }
}
