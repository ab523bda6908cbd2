/*
 * Sends URLs through ZhihuRouter after hand-built route entries are registered in the static
 * Router before every test. It reads back the intents recorded by the shadow application. Fragment
 * targets arrive wrapped in a ZHIntent addressed to HostActivity, while activity targets are
 * started directly with the extras and the URL as data. The fallback handler is static router
 * state, so a test that changes it sets it back to null at the end. Otherwise, later tests would
 * see a different routing for unmatched URLs.
 */
package com.zhihu.android.app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zhihu.android.app.router.annotation.RouteTags;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.webview.WebViewFragment;
import com.zhihu.android.app.ui.activity.RouterPortalActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.route.PathSegment;
import com.zhihu.route.QueryParam;
import com.zhihu.route.RouteDefinition;
import com.zhihu.route.RouteEntry;
import com.zhihu.route.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * URLs through the router, with the tables' question and article routes registered for stand-in
 * screens (their own fragments are not in the build yet); web pages go to the web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZhihuRouterTest {
    /**
     * The tag is a pattern: the first test shows that the placeholder is filled from the extras,
     * giving a screen name such as question/question_42.
     */
    @RouteTags(tags = "question/question_{extra_question_id}")
    public static class QuestionPage extends Fragment {
    }

    public static class ArticlePage extends Fragment {
    }

    public static class UnsupportedPage extends Fragment {
    }

    public static class PlainActivity extends Activity {
    }

    /**
     * The application is fetched fresh in each setup, and its shadow records every activity start
     * the router makes.
     */
    private Application app;

    /**
     * The pattern serves both as the entry's key and as the definition's pattern. The priority,
     * group and remaining argument are passed through unchanged.
     */
    private static void route(String pattern, String scheme, String host, List segments, Map queries, Class<?> target) {
        Router.register(new RouteEntry(pattern, new RouteDefinition(pattern, scheme, host, segments, queries, null), target, 100, "main"));
    }

    @Before
    public void registerRoutes() {
        app = RuntimeEnvironment.getApplication();
        Map nr = new LinkedHashMap();
        // The optional nr query is copied into the extras as a string: nr=1 gives the extra "1".
        nr.put("nr", new QueryParam("{nr?}", "nr", "nr", null, "string", true, true, null));
        // The id segment is typed long, so "42" becomes the long 42, and a non-numeric segment
        // fails to match, as the "five" check below shows.
        PathSegment id = new PathSegment("{extra_question_id:long}", "extra_question_id", null, "long", true, null);
        route("zhihu://question/{extra_question_id:long}?{nr?}", "zhihu", "question", Collections.singletonList(id), nr, QuestionPage.class);
        route("https://zhihu.com/question/{extra_question_id:long}?{nr?}", "https", "zhihu.com",
                Arrays.asList(new PathSegment("question", "question", "question", "string", false, null), id), nr, QuestionPage.class);
        Map promotion = new LinkedHashMap();
        // Because of the declared default, a link without extra_is_promotion still yields the
        // boolean false.
        promotion.put("extra_is_promotion", new QueryParam("{extra_is_promotion:boolean=false}", "extra_is_promotion", "extra_is_promotion", "false", "boolean", true, false, null));
        route("zhihu://articles/{extra_article_id:long}?{extra_is_promotion:boolean=false}", "zhihu", "articles",
                Collections.singletonList(new PathSegment("{extra_article_id:long}", "extra_article_id", null, "long", true, null)), promotion, ArticlePage.class);
        // This target is an Activity, so the router starts it directly instead of through
        // HostActivity.
        route("zhihu://rt_plain/{extra_id}", "zhihu", "rt_plain",
                Collections.singletonList(new PathSegment("{extra_id}", "extra_id", null, "string", true, null)), Collections.emptyMap(), PlainActivity.class);
    }

    /**
     * Consumes the next recorded start, checks that it was the host activity, and unwraps the
     * ZHIntent extra. If nothing was started, the component lookup fails.
     */
    private ZHIntent nextZHIntent() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("intent_extra_zhintent");
    }

    @Test
    public void questionLinkFromOutsideOpensTheQuestionInTheHostActivity() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.zhihu.com/question/42"));
        // An outside link arrives as an ACTION_VIEW intent to the portal activity. Running it
        // through its whole lifecycle leaves the forwarded start recorded.
        Robolectric.buildActivity(RouterPortalActivity.class, link).setup().pause().stop().destroy();
        ZHIntent intent = nextZHIntent();
        assertSame(QuestionPage.class, intent.getTargetClass());
        assertEquals(42L, intent.getArguments().getLong("extra_question_id"));
        // A tagged target's screen name is its tag filled from the extras.
        assertEquals(ScreenNameUtils.buildScreenName("question/question_42"), intent.getTag());

        // openUrl returns true when a screen was started for the URL.
        assertTrue(ZhihuRouter.openUrl(app, "zhihu://question/43?nr=1"));
        intent = nextZHIntent();
        assertEquals(43L, intent.getArguments().getLong("extra_question_id"));
        assertEquals("1", intent.getArguments().getString("nr"));

        // The host activity shows the fragment with those arguments.
        Intent host = new Intent(app, HostActivity.class).setAction("com.zhihu.intent.action.ZHINTENT").putExtra("intent_extra_zhintent", intent);
        // The action and the extra reproduce the router's own start intent, so the host shows the
        // same fragment a real navigation would.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, host).setup();
        Fragment shown = controller.get().getCurrentDisplayFragment();
        assertSame(QuestionPage.class, shown.getClass());
        assertEquals(43L, shown.getArguments().getLong("extra_question_id"));
        controller.pause().stop().destroy();
    }

    @Test
    public void typedPlaceholderAndDefaultFillTheExtras() {
        assertTrue(ZhihuRouter.openUrl(app, "zhihu://articles/5"));
        Bundle args = nextZHIntent().getArguments();
        assertEquals(5L, args.getLong("extra_article_id"));
        assertFalse(args.getBoolean("extra_is_promotion", true));
        // The article route needs a long id, so no route matches a non-numeric segment.
        assertFalse(ZhihuRouter.canOpenUrl("zhihu://articles/five"));
    }

    @Test
    public void unroutedUrlsFallBack() {
        // An unknown link carrying fallback_url opens that URL instead. The encoding keeps the
        // inner link intact as one parameter value.
        assertTrue(ZhihuRouter.openUrl(app, "zhihu://rt_unknown?fallback_url=" + Uri.encode("zhihu://question/7")));
        assertEquals(7L, nextZHIntent().getArguments().getLong("extra_question_id"));

        // An https link that no route matches ends in WebViewFragment, with the link as its url
        // argument.
        assertTrue(ZhihuRouter.openUrl(app, "https://www.zhihu.com/rt_unrouted/page"));
        ZHIntent web = nextZHIntent();
        assertSame(WebViewFragment.class, web.getTargetClass());
        assertEquals("https://www.zhihu.com/rt_unrouted/page", web.getArguments().getString("url"));

        ZhihuRouter.setFallbackHandler(null);
        // With no fallback handler, an unmatched link returns false and starts nothing, which the
        // null check below confirms.
        assertFalse(ZhihuRouter.openUrl(app, "https://else.example/x"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // As the program's start sets it: what the router can't turn into a screen goes to the
        // unsupported-URL page.
        ZhihuRouter.setFallbackHandler((context, intent, request) ->
                ZhihuRouter.createIntent(request.getUrl()) == null
                        ? new ZHIntent(UnsupportedPage.class, null, "unsupported")
                        : null);
        // The handler returns UnsupportedPage only when createIntent finds no route. For this link
        // none exists, so the unsupported page is started and openUrl returns true.
        assertTrue(ZhihuRouter.openUrl(app, "https://else.example/x"));
        assertSame(UnsupportedPage.class, nextZHIntent().getTargetClass());
        // The same fallback applies to an unknown link in the app's own scheme when it has no
        // fallback_url.
        assertTrue(ZhihuRouter.openUrl(app, "zhihu://rt_unknown"));
        assertSame(UnsupportedPage.class, nextZHIntent().getTargetClass());
        // The handler is static, so it is cleared here to leave the router as other tests expect
        // it.
        ZhihuRouter.setFallbackHandler(null);
    }

    @Test
    public void activityTargetStartsThatActivity() {
        // For an activity target, the path placeholder becomes a string extra and the full link
        // becomes the intent's data.
        assertTrue(ZhihuRouter.openUrl(app, "zhihu://rt_plain/p1"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1", intent.getStringExtra("extra_id"));
        assertEquals("zhihu://rt_plain/p1", intent.getDataString());
    }
}
