package com.zhihu.android.app.ui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.zhihu.android.module.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A text another app shares into this one: its entry forwards it to the main activity for invite-to-chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareMessageActivityTest {

    private static final String MAIN = "com.zhihu.android.lite.app.MainActivity";

    @Test
    public void aSharedTextReachesTheRunningMainActivityMarkedForInviteToChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.builder().setMainActivityName(MAIN);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Come and chat");
        boolean offered = false;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(send, 0)) {
            offered |= ShareMessageActivity.class.getName().equals(info.activityInfo.name) && info.activityInfo.exported;
        }
        assertTrue(offered);

        ShareMessageActivity entry = Robolectric.buildActivity(ShareMessageActivity.class, send).setup().get();

        Intent forwarded = shadowOf(entry).getNextStartedActivity();
        assertEquals(MAIN, forwarded.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, forwarded.getAction());
        assertEquals("Come and chat", forwarded.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(2, forwarded.getIntExtra("extra_share_target", 0));
        // The main activity takes the share in onNewIntent, so the running one must get it.
        ActivityInfo main = app.getPackageManager().getActivityInfo(forwarded.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.launchMode);
        assertTrue(entry.isFinishing());
    }
}
