/*
 * Exercises the follow button for a person from start to finish. The test signs in, shows a person
 * already followed, unfollows through the confirm dialog, then follows again, checking both the
 * button state and the follower list kept by the BackendRule server. A click sends a request that
 * reaches the server only once backend.idle runs, so every server check comes after an idle. The
 * assertions show that state 1 means following and state 0 means not following.
 */
package com.zhihu.android.lite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.ui.dialog.ConfirmDialogActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.fragment.profile.settings.FontSizeFragment;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The follow button of a person: unfollow after confirming, then follow again, kept by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class FollowButtonTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The account manager is initialized before the network interceptors are installed and before
     * signing in. signOut removes the account so the next test starts signed out.
     */
    @Before
    public void signIn() {
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        com.zhihu.android.app.util.net.Interceptors.install();
        PeopleListsTest.signIn();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /**
     * Scans the "_followers" array of the server's record for a1b2c3 and reports whether the id
     * d4e5f6 is in it. A missing array yields no elements, so the result is false.
     */
    private boolean followedByQiao() {
        for (com.fasterxml.jackson.databind.JsonNode id : backend.server().find("people", "a1b2c3").path("_followers")) {
            if ("d4e5f6".equals(id.asText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unfollowsAfterConfirmingAndFollowsAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", FontSizeFragment.newIntent());
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        People lin = new People();
        lin.id = "a1b2c3";
        lin.name = "Lin Mu";
        lin.following = true;
        ZHFollowPeopleButton2 button = new ZHFollowPeopleButton2(activity, null);
        activity.addContentView(button, new ViewGroup.LayoutParams(200, 80));
        button.setDefaultController(lin);
        // Passing the person with following set to true puts the button in state 1 before any
        // click.
        button.updateStatus(lin, false);
        assertEquals(1, button.getState());

        button.performClick();
        // Unfollowing a followed person does not happen at once. The click starts
        // ConfirmDialogActivity, which the test builds from the recorded intent, and it finds the
        // ConfirmDialog by its class-name tag.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConfirmDialogActivity host = Robolectric.buildActivity(ConfirmDialogActivity.class, started).setup().get();
        ConfirmDialog dialog = (ConfirmDialog) host.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idle();

        assertEquals(0, button.getState());
        assertFalse(lin.following);
        assertFalse(followedByQiao());

        // Following again needs no confirmation, so one click and an idle are enough.
        button.performClick();
        backend.idle();

        assertEquals(1, button.getState());
        assertTrue(followedByQiao());
    }
}
