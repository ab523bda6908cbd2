/*
 * Signs in first as a guest and then as a member, and calls AccountHelper.checkLogin with the same
 * link each time. For the guest it returns true and queues a PhoneSignInDialog on the activity's
 * fragment manager; for the member it returns false and adds no dialog. By the end, the guest's
 * callback has run once and the member's never. The AccountManager is initialised before each test
 * and its account removed after, so no sign-in carries over into other tests.
 */
package com.zhihu.android.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.dialog.PhoneSignInDialog;
import com.zhihu.za.proto.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The guest gate: AccountHelper.checkLogin stops a guest with the sign-in dialog and lets a signed-in user through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuestGateTest {

    @Before
    public void startApp() {
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    @Test
    public void theGateStopsAGuestAndLetsASignedInUserThrough() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LoginUtils.login(activity, token("guest-token"), people("guest-1"), null, User.Type.Guest, a -> true);
        List<String> callbacks = new ArrayList<>();

        assertTrue(AccountHelper.checkLogin("zhihu://question/1", activity, () -> callbacks.add("guest")));
        // The dialog is added through a fragment transaction, which is only queued; executing
        // pending transactions makes it findable by its tag, the dialog's class name.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PhoneSignInDialog.class.getName()));

        FragmentActivity other = Robolectric.setupActivity(FragmentActivity.class);
        // A second activity, so the lookup below cannot find the guest's dialog. This login call
        // passes no user type, unlike the guest's.
        LoginUtils.login(other, token("member-token"), people("d4e5f6"), null, a -> true);
        assertFalse(AccountHelper.checkLogin("zhihu://question/1", other, () -> callbacks.add("member")));
        other.getSupportFragmentManager().executePendingTransactions();
        assertNull(other.getSupportFragmentManager().findFragmentByTag(PhoneSignInDialog.class.getName()));
        assertEquals("[guest]", callbacks.toString());
    }

    private static Token token(String accessToken) {
        Token token = new Token();
        token.accessToken = accessToken;
        return token;
    }

    private static People people(String id) {
        People people = new People();
        people.id = id;
        return people;
    }
}
