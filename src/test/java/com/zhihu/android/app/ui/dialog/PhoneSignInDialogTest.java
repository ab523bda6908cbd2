/*
 * Checks that a guest who opens a sign-in-required page gets the phone sign-in dialog and becomes
 * a real user without leaving that page. A guest session is created with LoginUtils.login from a
 * guest token and person. AccountHelper.checkLogin is then asked about a question link: it returns
 * true and leaves the dialog as a fragment tagged with its class name. The test types a phone
 * number, requests a code, and types the code the backend recorded for that number. It then
 * expects the account manager to hold the backend's person instead of the guest.
 */
package com.zhihu.android.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.account.EntryInterceptFragment;
import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.backend.SignInPart;
import com.zhihu.android.data.analytics.AnalyticsInitializer;
import com.zhihu.android.lite.R;
import com.zhihu.android.testing.BackendRule;
import com.zhihu.za.proto.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The guest's "sign in first" dialog signs in with a phone and its SMS code, in place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneSignInDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        // As the application starts them.
        new AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // The account manager must be initialized before the guest login below, because that login
        // goes through it.
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        // Removing the account keeps the signed-in user from leaking into other tests.
        AccountManager.getInstance().removeAccount();
    }

    @Test
    public void aGuestSignsInInsideTheDialog() {
        // The "sign in to view" page of a guest hosts the dialog.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", EntryInterceptFragment.createIntent("zhihu://question/1", 2));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, page).setup().get();
        Token token = new Token();
        token.accessToken = "guest-token";
        People guest = new People();
        guest.id = "guest-1";
        // Signs in as a guest first, so checkLogin treats the user as one who still needs a real
        // sign-in.
        LoginUtils.login(activity, token, guest, null, User.Type.Guest, a -> true);

        // For a guest this returns true and queues the dialog; the flush on the next line attaches
        // it so it can be found by tag.
        assertTrue(AccountHelper.checkLogin("zhihu://question/1", activity));
        activity.getSupportFragmentManager().executePendingTransactions();
        PhoneSignInDialog dialog = (PhoneSignInDialog) activity.getSupportFragmentManager().findFragmentByTag(PhoneSignInDialog.class.getName());
        Dialog window = dialog.getDialog();
        ((GlobalPhoneEditText) window.findViewById(R.id.phone_input_view)).getZHEditText().setText("13800000001");
        // Requests a code for the typed number; the backend stores it under the +86 form of the
        // number, which is the key codeOf uses below.
        window.findViewById(R.id.btn_func).performClick();
        backend.idle();
        ((PasscodeInputLayout) window.findViewById(R.id.passcode_input_layout)).getEditText()
                .setText(SignInPart.codeOf(backend.server(), "+8613800000001"));
        // No submit button is pressed: the sign-in completes once the full code is typed and the
        // backend is idled.
        backend.idle();

        // The guest account has been replaced by the backend's person for this phone.
        assertFalse(AccountManager.getInstance().isGuest());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
    }
}
