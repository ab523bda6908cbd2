/*
 * Drives a hybrid page from link to comment sheet. The router opens a hybrid link that wraps a
 * page served by the test backend, and the recorded start intent is replayed into a running
 * HostActivity. The page's web view is then found in the view tree, and an openURL message for the
 * comments link is pushed through the JavaScript interface the page registered. The main looper
 * and the backend are idled after each step because the page load, the bridge dispatch and the
 * sheet's own requests all complete asynchronously.
 */
package com.zhihu.android.app.mercury.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zhihu.android.app.mercury.jsbridge.JsBridge;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.comment.actionmenu.CommentContainerFragment;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A web page's comment button (base/openURL with zhihu://comments) opens the comment sheet of its content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class CommentUrlHandlerTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Depth-first search that returns the first WebView met in child order, or null when the
     * subtree holds none. A null root also gives null, because instanceof is false for null.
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
    public void theCommentLinkOfAPageOpensTheCommentSheet() {
        // Reassigns nativeLibraryDir to an existing app directory before the Fresco initialization
        // on the next line runs, so this order must be kept.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        // The page carries its own query, so Uri.encode keeps that query inside the zh_url
        // parameter instead of letting it split into the outer link's query.
        String page = backend.server().baseUrl() + "hybrid/help?zh_title=Help";
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://hybrid?zh_url=" + Uri.encode(page)));
        // openUrl only records the start in the shadow application; replaying that intent through
        // buildActivity is what actually runs the host activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(activity.getCurrentDisplayFragment().getView());

        // The lookup name must match the one the page registered, or the cast receives null.
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("zhihuNativeApp");
        // module and action select the handler, callbackID tags any reply, and params carries the
        // link together with the object's id and type.
        bridge.sendToNative("{\"module\":\"base\",\"action\":\"openURL\",\"callbackID\":\"c\",\"params\":"
                + "{\"url\":\"zhihu://comments\",\"can_comment\":1,\"targetObjectID\":\"102\",\"type\":\"answer\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        backend.idle();

        // The sheet replaces the web page as the displayed fragment. The fragment's string is used
        // as the failure message, so a failure shows what appeared instead.
        Fragment sheet = activity.getCurrentDisplayFragment();
        assertTrue(String.valueOf(sheet), sheet instanceof CommentContainerFragment);
        assertEquals("102", sheet.getArguments().getString("extra_resource_id"));
        assertEquals("answer", sheet.getArguments().getString("extra_resource_type"));
    }
}
