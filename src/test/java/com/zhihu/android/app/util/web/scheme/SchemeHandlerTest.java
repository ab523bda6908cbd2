/*
 * Checks SchemeHandler.handle on an activity context for three schemes. A mailto link whose SENDTO
 * intent resolves starts that intent with the same data; a tel link that nothing resolves shows
 * the dial_app_not_found toast and starts nothing; an sms link is not handled. Both handled cases
 * return true even when no app opens, while sms returns false.
 */
package com.zhihu.android.app.util.web.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SchemeHandlerTest {

    @Test
    public void mailAndTelLinksGoToTheirAppsOrSayThereIsNone() {
        // A web page's link, so an activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "mail.example.Compose";
        // Registers resolve info for exactly this SENDTO intent so the package manager finds an
        // app; without it mailto would also take the not-found path.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:a@b.example")), mailApp);

        assertTrue(SchemeHandler.handle(activity, "mailto:a@b.example"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto:a@b.example", started.getDataString());

        // No dialer here: a toast says so and nothing starts.
        assertTrue(SchemeHandler.handle(activity, "tel:10086"));
        // No resolve info was added for tel, so no intent is recorded as started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(com.zhihu.android.res.R.string.dial_app_not_found), ShadowToast.getTextOfLatestToast());

        // sms is a scheme the handler does not take, so it returns false.
        assertFalse(SchemeHandler.handle(activity, "sms:10086"));
    }
}
