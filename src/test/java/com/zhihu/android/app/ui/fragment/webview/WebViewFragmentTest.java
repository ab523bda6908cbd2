package com.zhihu.android.app.ui.fragment.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web-page route opens the page, which loads its URL and keeps, routes or hands out the links the page follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class WebViewFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private android.app.Application startApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // As the application does at its start.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        com.zhihu.android.app.info.AppInfo.init(app);
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(app);
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        return app;
    }

    @Test
    public void openUrlRouteLoadsThePageAndHandlesItsLinks() {
        android.app.Application app = startApp();

        String page = "https://www.zhihu.com/appview/page";
        assertTrue(ZhihuRouter.openUrl(app, "zhihu://open_url?url=" + Uri.encode(page)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertSame(WebViewFragment.class, ((ZHIntent) started.getParcelableExtra("intent_extra_zhintent")).getTargetClass());
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(fragment), fragment instanceof WebViewFragment);
        WebView webView = ((WebViewFragment) fragment).webView;
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // an old-style web action of the site's page is answered through the page's callback
        assertTrue(client.shouldOverrideUrlLoading(webView, "webaction://check-js-api?callback=page.cb&callback_id=7&params="
                + Uri.encode("{\"jsApiList\":[\"alert-before-unload\"]}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith("javascript:page.cb(7,'"));

        // the site's pages stay in the web view, other schemes go out
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.zhihu.com/unrouted/page"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        // no dialer on this device: the page says so
        assertEquals(app.getString(com.zhihu.android.lite.R.string.dial_app_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // a routed link the user taps opens its screen over the page
        shadowOf(webView).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, page));
        assertTrue(client.shouldOverrideUrlLoading(webView, "zhihu://open_url?url=" + Uri.encode(page + "?next=1")));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment next = activity.getCurrentDisplayFragment();
        assertTrue(next instanceof WebViewFragment && next != fragment);

        // the share menu opens the share sheet
        next.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(com.zhihu.android.lite.R.id.action_share));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(activity.getCurrentDisplayFragment()),
                activity.getCurrentDisplayFragment() instanceof com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment);
    }

    /** The selection's share item shares the text as the page shows it, line break and quotes included. */
    @Test
    public void aSelectedTextIsSharedWithItsLineBreakAndQuotes() {
        android.app.Application app = startApp();
        assertTrue(ZhihuRouter.openUrl(app, "zhihu://open_url?url=" + Uri.encode("https://www.zhihu.com/appview/page")));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment fragment = (WebViewFragment) activity.getCurrentDisplayFragment();

        fragment.onShareSelectedText();
        // the page answers the selection script with a JSON string
        shadowOf(fragment.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Basil\\nand \\\"mint\\\"\"");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(sheet), sheet instanceof com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment);
        assertEquals("Basil\nand \"mint\"", sheet.getArguments().getString("extra_text"));
    }
}
