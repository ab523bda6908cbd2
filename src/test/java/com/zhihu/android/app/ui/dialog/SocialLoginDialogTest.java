/*
 * Runs QQ sign-in from the sign-in dialog through to each of its outcomes. Setup opens the sign-in
 * dialog, taps social sign-in and then QQ, and builds the OAuth activity from the intent that tap
 * started; the activity is kept in a field because every later page appears inside it. Each test
 * either seeds a social_accounts row or leaves it out, then delivers the QQ reply through the
 * listener the Tencent object last received. That row decides between signing straight in and the
 * bind-phone flow. In the bind flow the phone page asks for a code and a code page takes it; the
 * flow ends on the name page for a new phone, or, after a confirm dialog, signs in to the phone's
 * existing account.
 */
package com.zhihu.android.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.tencent.tauth.Tencent;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.activity.SocialOauthActivity;
import com.zhihu.android.app.ui.fragment.account.InputNameFragment;
import com.zhihu.android.app.ui.fragment.account.LoginSmsFragment;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.app.ui.fragment.account.SocialBindPhoneFragment;
import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.backend.SignInPart;
import com.zhihu.android.lite.R;
import com.zhihu.android.testing.BackendRule;

import org.json.JSONObject;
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
 * Social sign-in from the sign-in dialog: the QQ stand-in hands back the user's credentials, and
 * the account that they are bound to signs in; an unbound one goes on to bind a phone: a new one
 * signs up, one with an account signs in to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class SocialLoginDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private SocialOauthActivity oauth;

    @Before
    public void chooseQq() {
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        com.zhihu.android.app.util.net.Interceptors.install();
        // As the app's setup does at its start.
        com.zhihu.android.app.util.QqShareUtils.shareToQq(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", NewLoginFragment.newIntent(null, true));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        LoginDialog.newInstance(null, null, null, false).show(activity.getSupportFragmentManager(), "dialog_login");
        activity.getSupportFragmentManager().executePendingTransactions();
        backend.idle();
        tap(activity, "dialog_login", R.id.btn_social_login);
        tap(activity, "dialog_social_login", R.id.login_qq);

        // The QQ button does not sign in by itself: it starts SocialOauthActivity, which is
        // checked here and then built from that same intent so it gets the extras the dialog set.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialOauthActivity.class.getName(), started.getComponent().getClassName());
        oauth = Robolectric.buildActivity(SocialOauthActivity.class, started).setup().get();
        backend.idle();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /**
     * Finds a shown dialog by its fragment tag, clicks a button on it, then flushes transactions
     * and idles the backend so the next dialog or request is ready.
     */
    private void tap(HostActivity activity, String dialog, int button) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialog)).getDialog().findViewById(button).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        backend.idle();
    }

    /** What the QQ app answers once the user has agreed. */
    private void qqAnswers(String openId) throws Exception {
        // Hands the last listener given to the Tencent object a successful reply carrying an
        // openid, a token and an expiry; the openid is the value the backend looks up in
        // social_accounts.
        Tencent.last().getLastListener().onComplete(new JSONObject()
                .put("openid", openId).put("access_token", "qq-token").put("expires_in", "7200"));
        backend.idle();
    }

    @Test
    public void aBoundQqAccountSignsIn() throws Exception {
        // Binds this openid on the QQCONN platform to an existing person before the reply arrives,
        // so the lookup that follows the reply finds an account.
        backend.server().table("social_accounts").addObject()
                .put("id", "qq-open-1").put("platform", "QQCONN").put("people_id", "d4e5f6");
        qqAnswers("qq-open-1");

        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
    }

    /** An unbound QQ user asks a code for the phone on the bind-phone page. */
    private void bindPhone(String phone) throws Exception {
        qqAnswers("qq-open-2");
        // With no row bound to this openid, the reply signs no one in and the OAuth activity moves
        // to the bind-phone page.
        assertFalse(AccountManager.getInstance().isSignedIn());
        Fragment page = oauth.getCurrentFragment();
        // The page's string form is the failure message, so an unexpected page is named in the
        // report.
        assertTrue(String.valueOf(page), page instanceof SocialBindPhoneFragment);
        ((GlobalPhoneEditText) page.getView().findViewById(R.id.phone_input_view)).getZHEditText().setText(phone);
        // Confirming the typed phone requests a code for it and moves on to the code page.
        page.getView().findViewById(R.id.btn_confirm).performClick();
        backend.idle();
    }

    /** Types the code that the stand-in sent to the phone on the code page on top. */
    private void enterCode(String phone) {
        Fragment code = oauth.getCurrentFragment();
        // Entering the code only works once the code page is on top of the OAuth activity.
        assertTrue(String.valueOf(code), code instanceof LoginSmsFragment);
        ((PasscodeInputLayout) code.getView().findViewById(R.id.passcode_input_layout)).getEditText()
                .setText(SignInPart.codeOf(backend.server(), phone));
        backend.idle();
    }

    @Test
    public void anUnboundQqAccountBindsANewPhoneAndGoesOnToItsName() throws Exception {
        bindPhone("13900000003");
        enterCode("+8613900000003");

        Fragment name = oauth.getCurrentFragment();
        // A phone with no account goes on to the name page after its code is accepted.
        assertTrue(String.valueOf(name), name instanceof InputNameFragment);
    }

    @Test
    public void anUnboundQqAccountWithAPhoneThatHasAnAccountSignsInToIt() throws Exception {
        // This phone already belongs to an account, so confirming opens a separate confirm
        // activity instead of going straight to the code page.
        bindPhone("13800000001");
        // The page offers that account, in a dialog of its own activity.
        ConfirmDialogActivity host = Robolectric.buildActivity(ConfirmDialogActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The offer is a MessageDialogFragment tagged with its class name; its positive button
        // accepts signing in to that account, which leads on to the same code page.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idle();
        enterCode("+8613800000001");

        // Signing in to the phone's existing account gives that account's person, not a new one.
        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
    }
}
