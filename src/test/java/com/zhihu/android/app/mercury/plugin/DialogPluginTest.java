/*
 * Checks the ui module of the JavaScript bridge against a real host activity. A plain Page
 * fragment is launched to give the web page a fragment to work from, then a page context is
 * created with only the DialogPlugin registered, and its web view is attached to the activity's
 * content. Messages are sent through the registered interface exactly as page script would send
 * them. The test then reads the toast shadow, the fragment shown for the sheet, and the last
 * script the web view evaluated, which carries the reply.
 */
package com.zhihu.android.app.mercury.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zhihu.android.app.mercury.MercuryFactory;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.jsbridge.JsBridge;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.activity.HostActivityTest;
import com.zhihu.android.app.util.ZHIntent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The page's ui/showToast and ui/showActionSheet calls show a toast and a choice sheet; the pick goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogPluginTest {

    @Test
    public void toastAndActionSheetAnswerThePage() throws Exception {
        // The service is initialized before createPageContext is called; the page context below is
        // built from it.
        MercuryFactory.getService().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        // The extra carries a parcelable ZHIntent naming HostActivityTest.Page, which gives the
        // activity a first fragment to show.
        intent.putExtra("intent_extra_zhintent", new ZHIntent(HostActivityTest.Page.class, new Bundle(), "page"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getCurrentDisplayFragment();

        // The plugin is registered, and the fragment set, before any message is sent; the sheet
        // appears in this same activity.
        WebViewHost page = MercuryFactory.getService().createPageContext(new Bundle(), activity);
        page.register(new DialogPlugin());
        page.setFragment(fragment);
        ((ViewGroup) activity.getContentView()).addView(page.getView());
        // Under Robolectric, the page's view is a WebView, so its shadow exposes both the bridge
        // object and the evaluated scripts.
        WebView webView = (WebView) page.getView();
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("zhihuNativeApp");

        // callbackID t1 tags the toast call, but the test checks only the toast text.
        bridge.sendToNative("{\"module\":\"ui\",\"action\":\"showToast\",\"callbackID\":\"t1\",\"params\":{\"text\":\"Saved\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Each item has an id, a label and a free data object, and the reply echoes the picked
        // item's id and data.
        bridge.sendToNative("{\"module\":\"ui\",\"action\":\"showActionSheet\",\"callbackID\":\"a1\",\"params\":{\"items\":["
                + "{\"id\":\"x\",\"text\":\"Report\",\"data\":{\"k\":1}},{\"id\":\"y\",\"text\":\"Block\",\"data\":{\"k\":2}}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(sheet), sheet instanceof DialogPlugin.SheetFragment);

        // The list is the sheet root's second child, and its child at index 1 is the second item,
        // so the click picks id y with data k = 2.
        ViewGroup list = (ViewGroup) ((ViewGroup) sheet.getView()).getChildAt(1);
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply arrives as a call to window.zhihuWebApp.callback( … ). Cutting off that prefix
        // and the final ")" leaves the JSON object, whose id is the callbackID a1.
        JSONObject reply = new JSONObject(script.substring("window.zhihuWebApp.callback(".length(), script.length() - 1));
        assertEquals("a1", reply.getString("id"));
        assertEquals("y", reply.getJSONObject("params").getString("id"));
        assertEquals(2, reply.getJSONObject("params").getJSONObject("data").getInt("k"));
    }
}
