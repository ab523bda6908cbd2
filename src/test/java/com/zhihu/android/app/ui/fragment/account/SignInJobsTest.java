package com.zhihu.android.app.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.backend.SignInPart;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.app.LoginActivity;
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
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    @Test
    public void phoneAndSmsCodeSignIn() {
        HostActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View login = activity.getCurrentDisplayFragment().getView();
        ((GlobalPhoneEditText) login.findViewById(R.id.phone_input_view)).getZHEditText().setText("13800000001");
        login.findViewById(R.id.btn_func).performClick();
        backend.idle();
        Fragment top = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(top), top instanceof LoginSmsFragment);
        String code = SignInPart.codeOf(backend.server(), "+8613800000001");
        ((PasscodeInputLayout) top.getView().findViewById(R.id.passcode_input_layout)).getEditText().setText(code);
        backend.idle();
        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
    }
}
