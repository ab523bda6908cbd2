package com.zhihu.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.android.lite.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatShareTest {

    @Test
    public void shareToTimelineHandsTheMessageOverAndTheCallbackShowsTheResult() {
        WeChatShare share = WeChatShare.validateCredentials();
        share.init(RuntimeEnvironment.getApplication(), "wx-test", "secret");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent target = new Intent().setComponent(new ComponentName("messenger", "ui.ShareToTimeLineUI"));

        share.share(activity, target, "https://example.org/answer/1", "Title", "Summary", null);

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.StandIn.last().getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("Title", req.message.title);
        assertEquals("https://example.org/answer/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.transaction.startsWith("webpage"));

        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).create();
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
    }
}
