/*
 * Follows plain text shared from another app. The test checks that the manifest offers
 * ShareMessageActivity, exported, for a text/plain ACTION_SEND. The entry activity forwards the
 * text to MainActivity and finishes, and the running main activity receives the forwarded intent
 * and opens InviteToChatFragment in HostActivity with the text as an argument. Each test starts
 * the app against the test backend with an account signed in, and stops it afterwards.
 */
package com.zhihu.android.app.ui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.fragment.chat.InviteToChatFragment;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.util.InterestZoneUtils;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** A text another app shares into this one: its entry forwards it to the main activity, which opens invite-to-chat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareMessageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void startApp() throws Exception {
        // The app is started against the rule's backend before signing in, and the first-use
        // preference is set to false before any activity starts.
        app = AppStart.start(backend);
        PeopleListsTest.signIn();
        PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), false);
    }

    @After
    public void stopApp() {
        // The account is removed and the app stopped so the next test starts from a signed-out,
        // fresh process state.
        AccountManager.getInstance().removeAccount();
        AppStart.stop();
    }

    /**
     * Consumes recorded starts until one names the given class. Skipped starts are discarded, and
     * the assertion fails when the queue runs out.
     */
    private Intent nextStarted(String className) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !className.equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing started in " + className, intent);
        return intent;
    }

    @Test
    public void aSharedTextReachesTheRunningMainActivityWhichOpensInviteToChat() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // The main activity's startup requests are answered before the share arrives.
        backend.idle();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Come and chat");
        boolean offered = false;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(send, 0)) {
            // Only exported activities can receive intents from other apps, so the test requires
            // both the class name and the exported flag.
            offered |= ShareMessageActivity.class.getName().equals(info.activityInfo.name) && info.activityInfo.exported;
        }
        assertTrue(offered);

        ShareMessageActivity entry = Robolectric.buildActivity(ShareMessageActivity.class, send).setup().get();
        // The entry activity finishes during its own setup, right after forwarding.
        assertTrue(entry.isFinishing());
        Intent forwarded = nextStarted(MainActivity.class.getName());
        // The main activity takes the share in onNewIntent, so the running one must get it.
        ActivityInfo info = app.getPackageManager().getActivityInfo(forwarded.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        // Delivers the forwarded intent to the already running main activity, as singleTask would
        // in the system.
        main.newIntent(forwarded);
        backend.idle();
        // Other starts may come first, so the search skips ahead to the host activity start
        // carrying the invite page.
        ZHIntent invite = nextStarted(HostActivity.class.getName()).getParcelableExtra("intent_extra_zhintent");
        assertSame(InviteToChatFragment.class, invite.getTargetClass());
        assertEquals("Come and chat", invite.getArguments().getString("extra_text"));
    }
}
