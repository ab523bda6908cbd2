/*
 * Checks that sharing plain text through WeiboShare opens the Weibo SDK's ShareTransActivity with
 * the text in its extras. The SDK's sign-in class is replaced by a Robolectric shadow. That
 * requires its package to be listed under instrumentedPackages and the shadow to be named in the
 * config.
 */
package com.zhihu.android.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.share.ShareTransActivity;
import com.weibo.ssosdk.VisitorLoginListener;
import com.weibo.ssosdk.WeiboSsoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.weibo.ssosdk",
        shadows = WeiboShareTest.ShadowWeiboSsoSdk.class)
public class WeiboShareTest {

    /** The served SDK's visitor sign-in runs in a native library built for devices only. */
    @Implements(WeiboSsoSdk.class)
    public static class ShadowWeiboSsoSdk {
        /**
         * Robolectric calls __staticInitializer__ in place of the class's static initializer, so
         * this empty body skips that initializer entirely.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * Calls the listener at once, on the calling thread, with an empty VisitorLoginInfo, so
         * anything waiting on visitor sign-in gets an answer straight away.
         */
        @Implementation
        protected void visitorLogin(VisitorLoginListener listener) {
            listener.handler(new WeiboSsoSdk.VisitorLoginInfo());
        }
    }

    @Test
    public void shareHandsTheTextToTheSdkShareScreen() {
        WeiboShare share = WeiboShare.validateCredentials();
        share.init(RuntimeEnvironment.getApplication(), "weibo-key", "secret");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        share.logout(activity);
        // Only the text argument is given; the other four are null.
        share.share(activity, null, null, "An answer worth reading", null, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareTransActivity.class.getName(), started.getComponent().getClassName());
        // The shared text is read back as a TextObject from the "_weibo_message_text" extra of the
        // started intent.
        TextObject text = started.getParcelableExtra("_weibo_message_text");
        assertEquals("An answer worth reading", text.text);
    }
}
