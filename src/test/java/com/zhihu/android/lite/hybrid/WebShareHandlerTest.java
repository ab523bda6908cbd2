/*
 * Checks that a hybrid page can set its share payloads through the JavaScript bridge and that
 * sharing the page sends its own address to another app. The test first starts the pieces the host
 * page needs: Fresco, analytics posting to the backend rule's server, and app info. It then
 * registers in the shadow package manager an activity that accepts plain-text sends. Next it
 * routes a hybrid URL to a page on that server, builds HostActivity from the recorded intent, and
 * finds the page's WebView. It drives the bridge, reads the reply script, opens the share sheet
 * from the menu item and taps the registered app's cell.
 */
package com.zhihu.android.lite.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zhihu.android.app.mercury.jsbridge.JsBridge;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.ui.fragment.webview.WebViewFragment2;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.resource.R;
import com.zhihu.android.testing.BackendRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;

/** A hybrid page sets what it shares through the bridge, and its share menu opens the share sheet, which shares the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class WebShareHandlerTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Exists only in the shadow package manager. The test finds its cell in the share grid by a
     * label equal to this class name.
     */
    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.NewNote");

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none. A null result makes the later shadowOf(webView) fail.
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
    public void pageSetsItsShareInfoAndTheShareMenuSharesThePage() throws Exception {
        // Fresco's native loader needs a library folder, and the test application has none until
        // this is set.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // Analytics uploads go to the backend rule's server instead of a real host.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        com.zhihu.android.app.info.AppInfo.init(RuntimeEnvironment.getApplication());
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Both the activity and a matching ACTION_SEND filter are needed. Without the filter, a
        // query for plain-text send targets would not return NOTES, and the sheet would have no
        // cell for it.
        pm.addActivityIfNotPresent(NOTES);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(NOTES, filter);
        String page = backend.server().baseUrl() + "hybrid/event";
        // The page address is encoded so that its own "/", ":" and "?" stay inside the zh_url
        // parameter instead of splitting the outer URI.
        ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://hybrid?zh_url=" + Uri.encode(page));
        // openUrl starts the activity from the application context, and Robolectric only records
        // that. The test builds HostActivity itself from the recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        // Runs posted main-thread work, such as pending fragment transactions, so the current
        // display fragment is the web page before it is cast.
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment2 fragment = (WebViewFragment2) activity.getCurrentDisplayFragment();
        WebView webView = findWebView(fragment.getView());

        // a payload without its required key is refused; the others are kept
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("zhihuNativeApp");
        // The callback id s1 must come back as the reply's id, which pairs the reply with this
        // request.
        bridge.sendToNative("{\"module\":\"share\",\"action\":\"setShareInfo\",\"callbackID\":\"s1\",\"params\":{"
                + "\"wechatMessage\":{\"link\":\"https://www.zhihu.com/event\",\"title\":\"The event\",\"desc\":\"Come\"},"
                + "\"weibo\":{\"title\":\"no content\"},\"QQ\":{\"url\":\"https://www.zhihu.com/event?qq\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The reply comes back as a script call whose argument is the JSON. Taking the text
        // between the first "(" and the last ")" turns, for example, cb({"id":"s1"}) into
        // {"id":"s1"}.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject reply = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals("s1", reply.getString("id"));
        // Kept keys are listed in request order, and the weibo payload is absent.
        assertEquals("[\"wechatMessage\",\"QQ\"]", reply.getJSONObject("params").getJSONArray("successType").toString());

        // A RoboMenuItem carrying action_share stands for a tap on the toolbar's share item.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        shadowOf(Looper.getMainLooper()).idle();
        // The message argument prints the actual fragment if the sheet is not on top.
        assertTrue(String.valueOf(activity.getCurrentDisplayFragment()), activity.getCurrentDisplayFragment() instanceof ShareBottomSheetFragment);

        // with no in-app message payload from the page, another app gets the page's own address
        GridView grid = activity.findViewById(com.zhihu.android.share.R.id.grid);
        // The last cell is clicked before the scan. The loop stops one short of it, so the last
        // cell is never matched by label.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            // getView with a null convertView inflates a fresh cell for each position, so labels
            // can be read even when the grid has not laid them out.
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(com.zhihu.android.share.R.id.label);
            if (NOTES.getClassName().equals(label.getText().toString())) {
                grid.performItemClick(null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The share intent is recorded on the activity that started it, not on the application.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NOTES, sent.getComponent());
        // Uses contains rather than equality, since the shared text may carry more than the
        // address. On failure the message shows the full text.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains(page));
    }
}
