/*
 * Drives the hybrid page bridge under Robolectric. Each test opens pages through MercuryFactory
 * inside a FrameLayout and gets the JsBridge that the WebView exposes under "zhihuNativeApp". It
 * calls sendToNative as a page script would, then reads the reply from the last JavaScript the
 * WebView evaluated. lastScript first idles the main looper, so replies posted there have run, and
 * then unwraps the JSON argument of window.zhihuWebApp.callback or dispatch. Because only the last
 * evaluated script is visible, each check reads the reply to the most recent call.
 */
package com.zhihu.android.app.mercury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.jsbridge.JsBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page's bridge calls reach their plugins through the plugin tree, and the answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // The service is initialized with the application before any page context is created.
        MercuryFactory.getService().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * The URL is passed under the router's raw-url key as well as to loadPage, and the page's view
     * is attached to the container before loading.
     */
    private WebViewHost openPage(String url) {
        Bundle args = new Bundle();
        args.putString("key_router_raw_url", url);
        WebViewHost page = MercuryFactory.getService().createPageContext(args, activity);
        container.addView(page.getView());
        page.loadPage(url, null);
        return page;
    }

    private static JsBridge bridge(WebViewHost page) {
        // Gets the object the page calls through the WebView's JavaScript interface, so a test can
        // call sendToNative on it directly.
        return (JsBridge) shadowOf((WebView) page.getView()).getJavascriptInterface("zhihuNativeApp");
    }

    private static JSONObject lastScript(WebViewHost page, String function) throws Exception {
        // Replies are posted to the main looper, so it must be idled or the last script would
        // still be an older one.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) page.getView()).getLastEvaluatedJavascript();
        String prefix = "window.zhihuWebApp." + function + "(";
        assertTrue(script, script != null && script.startsWith(prefix) && script.endsWith(")"));
        // Removes the prefix and the final ")" to get the JSON argument; for example,
        // window.zhihuWebApp.callback({"id":"c1"}) becomes {"id":"c1"}.
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    @Test
    public void pageCallReachesPluginAndIsAnswered() throws Exception {
        WebViewHost page = openPage("http://127.0.0.1/hybrid/page");
        assertEquals("http://127.0.0.1/hybrid/page", shadowOf((WebView) page.getView()).getLastLoadedUrl());

        bridge(page).sendToNative("{\"module\":\"base\",\"action\":\"checkHadViewAppeared\",\"callbackID\":\"c1\"}");
        JSONObject reply = lastScript(page, "callback");
        assertEquals("c1", reply.getString("id"));
        assertEquals("success", reply.getString("type"));
        // Before viewDidAppear has been sent, the page has not appeared.
        assertFalse(reply.getJSONObject("params").getBoolean("hadViewAppeared"));

        bridge(page).sendToNative("{\"module\":\"base\",\"action\":\"viewDidAppear\",\"callbackID\":\"c2\"}");
        bridge(page).sendToNative("{\"module\":\"base\",\"action\":\"checkHadViewAppeared\",\"callbackID\":\"c3\"}");
        // The reply to c2 has already been replaced by the one to c3, so only c3 can be checked.
        reply = lastScript(page, "callback");
        assertEquals("c3", reply.getString("id"));
        assertTrue(reply.getJSONObject("params").getBoolean("hadViewAppeared"));
    }

    @Test
    public void supportQueriesAndBadParams() throws Exception {
        WebViewHost page = openPage("http://127.0.0.1/hybrid/support");

        // supportAction asks whether the module and action named in params exist: base/close does,
        // and no/such does not.
        bridge(page).sendToNative("{\"module\":\"base\",\"action\":\"supportAction\",\"callbackID\":\"s1\",\"params\":{\"module\":\"base\",\"action\":\"close\"}}");
        assertTrue(lastScript(page, "callback").getJSONObject("params").getBoolean("isSupported"));

        bridge(page).sendToNative("{\"module\":\"base\",\"action\":\"supportAction\",\"callbackID\":\"s2\",\"params\":{\"module\":\"no\",\"action\":\"such\"}}");
        assertFalse(lastScript(page, "callback").getJSONObject("params").getBoolean("isSupported"));

        // sendPaintTiming with empty params fails with type "fail" and the error name
        // ERR_INVALID_PARAMETERS.
        bridge(page).sendToNative("{\"module\":\"base\",\"action\":\"sendPaintTiming\",\"callbackID\":\"s3\",\"params\":{}}");
        JSONObject fail = lastScript(page, "callback");
        assertEquals("fail", fail.getString("type"));
        assertEquals("ERR_INVALID_PARAMETERS", fail.getJSONObject("params").getString("name"));

        bridge(page).sendToNative("not json");
        shadowOf(Looper.getMainLooper()).idle();
        // Input that is not JSON produces no new script, so the last reply is still the one to s3.
        assertEquals("s3", lastScript(page, "callback").getString("id"));
    }

    @Test
    public void postMessageReachesOtherPage() throws Exception {
        WebViewHost sender = openPage("http://127.0.0.1/hybrid/a");
        WebViewHost receiver = openPage("http://127.0.0.1/hybrid/b");

        bridge(sender).sendToNative("{\"module\":\"base\",\"action\":\"postMessage\",\"callbackID\":\"p1\",\"params\":{\"text\":\"hello\"}}");

        // postMessage from one page reaches the other page as a base onMessageReceived dispatch
        // carrying the sender's params unchanged.
        JSONObject event = lastScript(receiver, "dispatch");
        assertEquals("base", event.getString("module"));
        assertEquals("onMessageReceived", event.getString("event"));
        assertEquals("hello", event.getJSONObject("params").getString("text"));
        // The sender also gets its own callback, with the id it sent.
        assertEquals("p1", lastScript(sender, "callback").getString("id"));

    }
}
