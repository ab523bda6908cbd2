/*
 * Runs the login screen's flows end to end: phone and SMS code, password from the sign-in route,
 * messenger OAuth, registration, region picking and password reset, plus two connection failures.
 * Each test starts an activity, fills views by id and clicks. It then calls backend.idle() so
 * server work and its callbacks finish before asserting on the sign-in state, the fragment on top
 * or the latest toast. startApp repeats the app's start-up wiring, and signOut removes the account
 * and the messenger API override so tests stay independent.
 */
package com.zhihu.android.app.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.activity.RouterPortalActivity;
import com.zhihu.android.app.util.net.Interceptors;
import com.zhihu.android.backend.SignInPart;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.app.LoginActivity;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.setup.AppSetup;
import com.zhihu.android.lite.wxapi.WXEntryActivity;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The sign-in jobs of the login screen, from LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInJobsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        // As MainApplication starts them.
        PreferenceHelper.INSTANCE.register(RuntimeEnvironment.getApplication());
        Interceptors.install();
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
        // Drops the override so a later test falls back to the default API address.
        System.clearProperty("wechat.api_url");
    }

    @Test
    public void phoneAndSmsCodeSignIn() {
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View login = activity.getCurrentDisplayFragment().getView();
        ((GlobalPhoneEditText) login.findViewById(R.id.phone_input_view)).getZHEditText().setText("13800000001");
        // With a phone entered this sends a code and opens the SMS code page.
        login.findViewById(R.id.btn_func).performClick();
        backend.idle();
        Fragment top = activity.getCurrentDisplayFragment();
        // The message is the fragment on top, so a failure shows where the flow went instead.
        assertTrue(String.valueOf(top), top instanceof LoginSmsFragment);
        String code = SignInPart.codeOf(backend.server(), "+8613800000001");
        ((PasscodeInputLayout) top.getView().findViewById(R.id.passcode_input_layout)).getEditText().setText(code);
        backend.idle();
        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
    }

    @Test
    public void theKeyboardActionSendsNoCodeToAPhoneThatWasEditedAway() {
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View login = activity.getCurrentDisplayFragment().getView();
        EditText phone = ((GlobalPhoneEditText) login.findViewById(R.id.phone_input_view)).getZHEditText();
        phone.requestFocus();
        phone.setText("13800000001");
        // The field now holds a number one digit short of the one first typed.
        phone.setText("1380000000");

        phone.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        backend.idle();

        assertFalse(String.valueOf(activity.getCurrentDisplayFragment()), activity.getCurrentDisplayFragment() instanceof LoginSmsFragment);
        // No code was sent to the full number typed earlier.
        assertEquals(null, SignInPart.codeOf(backend.server(), "+8613800000001"));
    }

    @Test
    public void theWechatDoorSignsInABoundWechatUserToTheMainScreen() {
        // As the app's start registers the share platforms and points at the messenger's API host.
        AppSetup.init(RuntimeEnvironment.getApplication());
        System.setProperty("wechat.api_url", backend.server().baseUrl());
        WXAPIFactory.StandIn.signInAs("wx-openid-qiao");
        // The token exchange runs on an AsyncTask: run it at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.getCurrentDisplayFragment().getView().findViewById(R.id.wechat_door).performClick();
        backend.idle();
        assertTrue(String.valueOf(activity.getCurrentDisplayFragment()), activity.getCurrentDisplayFragment() instanceof WechatOauthFragment);

        // The messenger answers through the app's callback activity.
        Robolectric.buildActivity(WXEntryActivity.class).create();
        // Lets the token exchange and the sign-in requests finish.
        backend.idle();

        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
        // After signing in, the login activity starts the main activity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWechatTokenExchangeThatCannotConnectIsReportedOnce() {
        AppSetup.init(RuntimeEnvironment.getApplication());
        // Nothing listens on port 1 of this machine.
        System.setProperty("wechat.api_url", "http://127.0.0.1:1/");
        WXAPIFactory.StandIn.signInAs("wx-openid-qiao");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.getCurrentDisplayFragment().getView().findViewById(R.id.wechat_door).performClick();
        backend.idle();
        // Counted just before the callback, so exactly one new toast can be checked.
        int toasts = ShadowToast.shownToastCount();

        Robolectric.buildActivity(WXEntryActivity.class).create();
        backend.idle();

        assertFalse(AccountManager.getInstance().isSignedIn());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The toast's message comes from the refused connection.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    @Test
    public void aMessengerRequestOtherThanShowingAMessageClosesItsCallbackActivity() {
        AppSetup.init(RuntimeEnvironment.getApplication());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // The messenger asks the app for content to send (its GetMessageFromWX request, type 3).
        entry.onReq(new BaseReq() {
            @Override
            public int getType() {
                return 3;
            }
        });
        assertTrue(entry.isFinishing());
    }

    @Test
    public void passwordSignInFromTheSigninRouteRefusesAWrongPassword() throws InterruptedException {
        // The route activity starts the host activity; the test builds that activity from the
        // started intent.
        Robolectric.buildActivity(RouterPortalActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zhihu://signin"))).setup();
        Intent host = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, host).setup().get();
        View page = activity.getCurrentDisplayFragment().getView();
        ((EditText) page.findViewById(R.id.email_input_view)).setText("13800000001");
        EditText password = page.findViewById(R.id.password);
        password.setText("bridges-of-wood");
        page.findViewById(R.id.btn_func).performClick();
        backend.idle();
        assertFalse(AccountManager.getInstance().isSignedIn());
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());

        // The button takes one tap in 800 ms.
        Thread.sleep(850);
        password.setText("bridges-of-stone");
        page.findViewById(R.id.btn_func).performClick();
        backend.idle();
        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
    }

    @Test
    public void anUnregisteredPhoneRegistersWithAName() {
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View login = activity.getCurrentDisplayFragment().getView();
        ((GlobalPhoneEditText) login.findViewById(R.id.phone_input_view)).getZHEditText().setText("13900000002");
        login.findViewById(R.id.btn_func).performClick();
        backend.idle();
        Fragment code = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(code), code instanceof LoginSmsFragment);
        ((PasscodeInputLayout) code.getView().findViewById(R.id.passcode_input_layout)).getEditText()
                .setText(SignInPart.codeOf(backend.server(), "+8613900000002"));
        backend.idle();
        Fragment name = activity.getCurrentDisplayFragment();
        // An unknown phone goes from the code page to a page asking for a name before the account
        // exists.
        assertTrue(String.valueOf(name), name instanceof InputNameFragment);
        ((EditText) name.getView().findViewById(R.id.fullname)).setText("Mei Ling");
        name.getView().findViewById(R.id.btn_confirm).performClick();
        backend.idle();
        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("Mei Ling", AccountManager.getInstance().getAccount().getPeople().name);
    }

    @Test
    public void theRegionPickerSetsThePhonesCallingCode() {
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        GlobalPhoneEditText phone = activity.getCurrentDisplayFragment().getView().findViewById(R.id.phone_input_view);
        phone.getGlobalRegionCodeView().performClick();
        backend.idle();
        Fragment picker = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(picker), picker instanceof GlobalPhoneRegionFragment);
        RecyclerView list = picker.getView().findViewById(R.id.recycler_view);
        // Measuring and laying out make the RecyclerView create row views. Only rows that fit in
        // 1080 by 1920 exist, so the Canada row must be among them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View canada = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.phone_region_name);
            // contentEquals because getText returns a CharSequence.
            if (name != null && "Canada".contentEquals(name.getText())) {
                canada = list.getChildAt(i).findViewById(R.id.phone_region_info_layout);
            }
        }
        // If no row matched, canada is null and the test fails here.
        canada.performClick();
        backend.idle();
        assertTrue(activity.getCurrentDisplayFragment() instanceof NewLoginFragment);
        // Picking a region returns to the login page with that region's calling code set.
        assertEquals("+1", phone.getRegionCode());
    }

    @Test
    public void aRegionListThatCannotBeFetchedEndsItsLoadingWithAMessage() {
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        GlobalPhoneEditText phone = activity.getCurrentDisplayFragment().getView().findViewById(R.id.phone_input_view);
        // Nothing listens on port 1 of this machine.
        ApiServiceFactory.setBaseUrl("http://127.0.0.1:1/");
        int toasts = ShadowToast.shownToastCount();
        phone.getGlobalRegionCodeView().performClick();
        backend.idle();
        Fragment picker = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(picker), picker instanceof GlobalPhoneRegionFragment);

        // The failure stops the refresh spinner instead of leaving it running.
        assertFalse(((SwipeRefreshLayout) picker.getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void eachSignInModeShowsOnlyItsOwnLinks() {
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View login = activity.getCurrentDisplayFragment().getView();
        assertTrue(login.findViewById(R.id.register_need_help).isShown());
        assertFalse(login.findViewById(R.id.text_left_func).isShown());

        // Switches to password mode, which swaps the help link for the forgot-password link.
        login.findViewById(R.id.go_to_btn).performClick();
        assertEquals("Forgot password?", ((TextView) login.findViewById(R.id.text_left_func)).getText().toString());
        assertTrue(login.findViewById(R.id.text_left_func).isShown());
        assertFalse(login.findViewById(R.id.register_need_help).isShown());
    }

    @Test
    public void aForgottenPasswordIsSetAnewAfterACode() {
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // performClick runs the listener even though this view is not shown in the default mode.
        activity.getCurrentDisplayFragment().getView().findViewById(R.id.text_left_func).performClick();
        backend.idle();
        // Finds the label by its text and clicks the row that holds it.
        clickText(activity.getCurrentDisplayFragment().getView(), "Forgot password");
        backend.idle();
        Fragment reset = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(reset), reset instanceof ResetInputFragment);
        ((GlobalPhoneEditText) reset.getView().findViewById(R.id.phone_input_view)).getZHEditText().setText("13800000001");
        reset.getView().findViewById(R.id.btn_func).performClick();
        backend.idle();
        Fragment code = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(code), code instanceof LoginSmsFragment);
        ((PasscodeInputLayout) code.getView().findViewById(R.id.passcode_input_layout)).getEditText()
                .setText(SignInPart.codeOf(backend.server(), "+8613800000001"));
        backend.idle();

        // The code signs in and opens the new-password page in the same activity.
        Fragment newPassword = activity.getRootFragment().getTopFragment();
        assertTrue(String.valueOf(newPassword), newPassword instanceof ResetPasswordFragment);
        View form = newPassword.getView();
        ((EditText) form.findViewById(R.id.password1_input)).setText("bridges-of-iron");
        ((EditText) form.findViewById(R.id.password2_input)).setText("bridges-of-iron");
        form.findViewById(R.id.btn_set_password).performClick();
        backend.idle();
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The server stores the new password for the account.
        assertEquals("bridges-of-iron", backend.server().find("accounts", "1").path("password").asText());
    }

    /**
     * Walks the view tree depth first and clicks the parent of every TextView whose text matches,
     * so the root itself must have a parent when it matches.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            ((View) root.getParent()).performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
