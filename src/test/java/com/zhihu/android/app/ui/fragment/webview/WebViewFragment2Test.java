/*
 * Tests WebViewFragment2 under Robolectric, with AppHolder as the application. Each test sets up
 * Fresco and analytics by hand, routes a hybrid link whose zh_url is a page on the backend rule's
 * server, and builds HostActivity from the start that the router recorded. The first test checks
 * the target fragment, the loaded URL, two bridge calls and how the web view client treats routed
 * and ordinary links. The second calls the chrome client's file chooser directly and checks that a
 * chooser starts while no answer has been delivered yet.
 */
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zhihu.android.app.mercury.jsbridge.JsBridge;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A hybrid route opens the hybrid page, which loads the page's URL, serves its bridge calls and routes its links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class WebViewFragment2Test {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Depth-first search that tests the view itself before its children and returns the first
     * WebView found, or null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hybridRouteLoadsThePageAndServesItsBridge() {
        // A device gives each app a native-library folder; the image library's loader needs one.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // Analytics requests go to the rule's server.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        String page = backend.server().baseUrl() + "hybrid/help?zh_title=Help";
        // `Uri.encode` escapes ?, = and /, so the page's own zh_title query stays inside zh_url
        // instead of being read as parameters of the route.
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://hybrid?zh_url=" + Uri.encode(page)));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The fragment class is read from the intent_extra_zhintent extra before any activity is
        // built.
        ZHIntent zhIntent = started.getParcelableExtra("intent_extra_zhintent");
        assertSame(WebViewFragment2.class, zhIntent.getTargetClass());

        HostActivity activity = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(fragment), fragment instanceof WebViewFragment2);
        WebView webView = findWebView(fragment.getView());
        // The page URL, decoded back out of zh_url, must be exactly what the web view loaded.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("zhihuNativeApp");
        // Sends ui.showToast with the text Hello, followed by base.disableSwipeRefresh with no
        // params.
        bridge.sendToNative("{\"module\":\"ui\",\"action\":\"showToast\",\"callbackID\":\"t\",\"params\":{\"text\":\"Hello\"}}");
        bridge.sendToNative("{\"module\":\"base\",\"action\":\"disableSwipeRefresh\",\"callbackID\":\"d\"}");
        // The looper is idled before checking, so any work the bridge posted to the main thread
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        // `refreshLayout` is read as a field of the fragment; the disable call must have turned it
        // off.
        assertFalse(((WebViewFragment2) fragment).refreshLayout.isEnabled());

        // a routed link from the page opens its screen; a page of the site stays in the web view
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "zhihu://hybrid?zh_url=" + Uri.encode(page + "&next=1")));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment next = activity.getCurrentDisplayFragment();
        // A new WebViewFragment2, not the original one, must now be the displayed fragment.
        assertTrue(next instanceof WebViewFragment2 && next != fragment);
        // False means a site page with no route is left to the web view.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.zhihu.com/unrouted/page"));
    }

    @Test
    public void thePagesFileChooserWaitsForThePick() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        String page = backend.server().baseUrl() + "hybrid/help?zh_title=Help";
        ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://hybrid?zh_url=" + Uri.encode(page));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(activity.getCurrentDisplayFragment().getView());

        // the page asks for an image: the chooser opens and the page waits for the pick
        List<Uri[]> answers = new ArrayList<>();
        // Every answer the chooser delivers is appended to this list.
        ValueCallback<Uri[]> callback = answers::add;
        // Returning true means the client kept the callback to answer later; the params argument
        // is null here.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The list is still empty, so the callback has not fired before any pick is made.
        assertTrue(String.valueOf(answers), answers.isEmpty());
    }
}
