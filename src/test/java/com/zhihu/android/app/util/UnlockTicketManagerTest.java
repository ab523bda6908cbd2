/*
 * Signs in a member before each test; after it, clears the unlock cache and removes the account.
 * The test saves tickets with a lock-in given in seconds and reads them back. A short lock-in
 * gives no ticket, while a longer one is returned and stored on the account's token.
 * requireUnlock, with a valid ticket saved, calls onIndexSelected with the index it was given.
 */
package com.zhihu.android.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.app.accounts.AccountManager;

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

/** The unlock ticket lasts its lock-in less three minutes, and a valid one lets a change go on at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnlockTicketManagerTest {
    /**
     * The activity the member signs in on, reused for requireUnlock.
     */
    private Activity activity;

    @Before
    public void signIn() {
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(Activity.class);
        Token token = new Token();
        token.accessToken = "token-of-qiao";
        People people = new People();
        people.id = "d4e5f6";
        LoginUtils.login(activity, token, people, null, a -> true);
    }

    @After
    public void signOut() {
        UnlockTicketManager.clearUnlockCache();
        AccountManager.getInstance().removeAccount();
    }

    @Test
    public void theTicketLastsItsLockInLessThreeMinutes() {
        // 179 s of lock-in leave nothing after the three minutes' margin.
        UnlockTicketManager.saveUnlockTicket("short", 179);
        assertNull(UnlockTicketManager.getUnlockTicket());
        assertFalse(UnlockTicketManager.hasValidUnlockTicket());

        // 600 s less the 180 s margin leaves 420 s, so the ticket is still valid when read.
        UnlockTicketManager.saveUnlockTicket("ticket-1", 600);
        assertEquals("ticket-1", UnlockTicketManager.getUnlockTicket());
        // The ticket is kept with the account's token.
        assertEquals("ticket-1", AccountManager.getInstance().getAccount().getToken().unlockTicket);

        List<Integer> selected = new ArrayList<>();
        UnlockTicketManager.requireUnlock(activity, 7, new IndexChangeListener() {
            @Override
            public void onIndexChanged(int newIndex) {
            }

            @Override
            public void onIndexSelected(int newIndex) {
                selected.add(newIndex);
            }
        });
        // The list holds 7 right after the call, so onIndexSelected ran before requireUnlock
        // returned.
        assertEquals("[7]", selected.toString());
    }
}
