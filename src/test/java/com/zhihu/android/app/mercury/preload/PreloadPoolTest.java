package com.zhihu.android.app.mercury.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zhihu.android.app.mercury.MercuryFactory;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Preloaded web views: kept per page URL while usable, blanked and pooled when they leave the cache, reused from the pool. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreloadPoolTest {

    @Test
    public void viewsAreCachedPerPageAndReusedFromThePool() {
        MercuryFactory.getService().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreloadPool pool = PreloadPool.getInstance();
        WebViewHost pageA = page(activity, "http://127.0.0.1/hybrid/preload-a");
        WebViewHost pageB = page(activity, "http://127.0.0.1/hybrid/preload-b");

        WebViewDelegate first = pool.obtainWebView(1, activity, pageA);
        assertSame(first, pool.obtainWebView(1, activity, pageA));

        // a view that is shown is not handed out again
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(first.getView());
        WebViewDelegate second = pool.obtainWebView(1, activity, pageA);
        assertNotSame(first, second);
        parent.removeView(first.getView());

        // a reusable view leaving the cache is blanked, loses its bridge and waits in the pool
        second.setReusable(true);
        second.addJsInterface(new Object(), "zhihuNativeApp");
        pool.getCache().remove("http://127.0.0.1/hybrid/preload-a");
        assertTrue(pool.pool.contains(second));
        assertEquals("about:blank", shadowOf((WebView) second.getView()).getLastLoadedUrl());
        assertEquals(null, shadowOf((WebView) second.getView()).getJavascriptInterface("zhihuNativeApp"));

        // the next page takes it from the pool, and the pool is filled again
        assertSame(second, pool.obtainWebView(1, activity, pageB));
        assertEquals(3, pool.pool.size());
        assertSame(second, pool.getCache().get("http://127.0.0.1/hybrid/preload-b"));
    }

    @Test
    public void aShownViewPushedOutOfTheCacheKeepsItsPageAndStaysOutOfThePool() {
        MercuryFactory.getService().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreloadPool pool = PreloadPool.getInstance();
        String shownUrl = "http://127.0.0.1/hybrid/shown";
        WebViewDelegate shown = pool.obtainWebView(1, activity, page(activity, shownUrl));
        shown.setReusable(true);
        shown.loadUrl(shownUrl);
        new FrameLayout(activity).addView(shown.getView());

        // five more pages fill the cache of five, so the shown page's view is pushed out
        for (int i = 0; i < 5; i++) {
            pool.obtainWebView(1, activity, page(activity, "http://127.0.0.1/hybrid/next-" + i));
        }
        assertEquals(null, pool.getCache().get(shownUrl));
        assertEquals(shownUrl, shadowOf((WebView) shown.getView()).getLastLoadedUrl());
        assertFalse(pool.pool.contains(shown));
    }

    private static WebViewHost page(Activity activity, String url) {
        Bundle args = new Bundle();
        args.putString("key_router_raw_url", url);
        return MercuryFactory.getService().createPageContext(args, activity);
    }
}
