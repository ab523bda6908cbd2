/*
 * Runs the account lifecycle against the backend from BackendRule. A signed-in account must
 * survive a restart, which here means calling AccountManager.initialize again. Signing out must
 * clear that stored state and post exactly one AccountState. An unreadable account file must leave
 * the app in guest mode. Every test begins with initialize, as app start does, and ends with
 * removeAccount, because the AccountManager singleton would otherwise carry one test's account
 * into the next.
 */
package com.zhihu.android.app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.util.RxBus;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/** The account jobs: a signed-in account restored on the next start, the sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountJobsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // As ApplicationModule starts it.
        AccountManager.getInstance().initialize(app);
    }

    @After
    public void signOut() {
        // Clears the shared singleton so that a sign-in from one test cannot make another test's
        // isSignedIn checks pass or fail.
        AccountManager.getInstance().removeAccount();
    }

    @Test
    public void aSignedInAccountIsRestoredOnTheNextStart() throws Exception {
        Token token = signIn("+8613800000001", "bridges-of-stone").body();
        People people = accountService().getProfile("Bearer " + token.accessToken).blockingFirst().body();
        LoginUtils.login(Robolectric.setupActivity(Activity.class), token, people, null, activity -> true);

        // Calling initialize a second time stands for the next start, so the assertions below can
        // only pass if login stored the account where initialize reads it.
        AccountManager.getInstance().initialize(app);

        AccountManager manager = AccountManager.getInstance();
        assertTrue(manager.isSignedIn());
        assertFalse(manager.isGuest());
        // The token and people id here are the values the backend returns for this account.
        assertEquals("token-of-qiao", manager.getAccount().getAccessToken());
        assertEquals("d4e5f6", manager.getAccount().getPeopleId());
        assertTrue(manager.isCurrentUser("d4e5f6"));
    }

    @Test
    public void signOutForgetsTheAccountAndPostsTheState() throws Exception {
        Token token = signIn("+8613800000001", "bridges-of-stone").body();
        People people = accountService().getProfile("Bearer " + token.accessToken).blockingFirst().body();
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoginUtils.login(activity, token, people, null, a -> true);
        List<AccountState> states = new ArrayList<>();
        // Subscribes before logout so the posted state is recorded, and disposes straight
        // afterwards so that later posts are not counted.
        Disposable subscription = RxBus.getInstance().toObservable(AccountState.class).subscribe(states::add);

        LoginUtils.logout(activity);
        subscription.dispose();

        assertFalse(AccountManager.getInstance().isSignedIn());
        // Logout posts exactly one state; it has needsSync false and carries the account that was
        // signed out.
        assertEquals(1, states.size());
        assertFalse(states.get(0).needsSync);
        assertEquals("d4e5f6", states.get(0).account.getPeopleId());
        // Restarting after logout finds no account, so logout cleared the stored account as well
        // as the in-memory one.
        AccountManager.getInstance().initialize(app);
        assertNull(AccountManager.getInstance().getAccount());
    }

    @Test
    public void anUnreadableAccountFileStartsSignedOut() throws Exception {
        // Writes a truncated JSON object into the account file that initialize reads; initialize
        // must not throw, and the app must start as a guest.
        Files.write(new File(app.getFilesDir(), "account.json").toPath(), "{\"token\": ".getBytes(StandardCharsets.UTF_8));

        AccountManager.getInstance().initialize(app);

        assertFalse(AccountManager.getInstance().isSignedIn());
        assertTrue(AccountManager.getInstance().isGuest());
    }

    /**
     * Returns the whole Response, blocking until the first emission, so callers can read the body
     * or the status.
     */
    private Response<Token> signIn(String username, String password) {
        return accountService().signIn(AccountIntents.getAuthorizationHeader(),
                JsonUtils.toNonNullMap(SignInParams.create(app, username, password))).blockingFirst();
    }

    /**
     * Creates a new service on each call, so it picks up whatever setup NetworkUtils has at that
     * moment.
     */
    private static AccountService accountService() {
        return NetworkUtils.createService(AccountService.class);
    }
}
