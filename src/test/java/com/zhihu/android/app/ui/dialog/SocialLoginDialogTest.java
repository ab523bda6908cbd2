package com.zhihu.android.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.tencent.tauth.Tencent;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.activity.SocialOauthActivity;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.app.ui.fragment.account.SocialBindPhoneFragment;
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
 * the account that they are bound to signs in; an unbound one goes on to bind a phone.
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

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialOauthActivity.class.getName(), started.getComponent().getClassName());
        oauth = Robolectric.buildActivity(SocialOauthActivity.class, started).setup().get();
        backend.idle();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    private void tap(HostActivity activity, String dialog, int button) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialog)).getDialog().findViewById(button).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        backend.idle();
    }

    /** What the QQ app answers once the user has agreed. */
    private void qqAnswers(String openId) throws Exception {
        Tencent.last().getLastListener().onComplete(new JSONObject()
                .put("openid", openId).put("access_token", "qq-token").put("expires_in", "7200"));
        backend.idle();
    }

    @Test
    public void aBoundQqAccountSignsIn() throws Exception {
        backend.server().table("social_accounts").addObject()
                .put("id", "qq-open-1").put("platform", "QQCONN").put("people_id", "d4e5f6");
        qqAnswers("qq-open-1");

        assertTrue(AccountManager.getInstance().isSignedIn());
        assertEquals("d4e5f6", AccountManager.getInstance().getAccount().getPeople().id);
    }

    @Test
    public void anUnboundQqAccountGoesOnToBindAPhone() throws Exception {
        qqAnswers("qq-open-2");

        assertFalse(AccountManager.getInstance().isSignedIn());
        Fragment page = oauth.getCurrentFragment();
        assertNotNull(page);
        assertTrue(page.getClass().getName(), page instanceof SocialBindPhoneFragment);
    }
}
