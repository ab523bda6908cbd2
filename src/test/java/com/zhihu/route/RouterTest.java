/*
 * Checks the Router singleton. Entries built with the generated tables' constructors are
 * registered, then URIs are resolved against them. Each case checks which target class wins, or
 * that none does, and what the request's extras hold: typed and defaulted placeholders, required
 * and literal query values, priority, wildcard hosts, URL filters, web fallbacks and interceptors.
 * The empty nested classes only serve as distinct targets. Each test registers its own "rt_" paths
 * or hosts.
 */
package com.zhihu.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.android.app.ui.fragment.launchad.LaunchAdFragment;
import com.zhihu.android.lite.fragment.notification.NotificationCommentFragment;
import com.zhihu.android.lite.fragment.notification.NotificationMetaListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The route table's rules, with entries written the way the generated tables write them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {
    static class Article {
    }

    static class Comments {
    }

    static class Timeline {
    }

    static class Reviews {
    }

    /**
     * Resolves the URL through the shared router and asserts that the target is exactly the
     * expected class, with the URL as the failure message; null means no route. Returns the
     * extras, or null when there is no route.
     */
    private static Bundle resolve(String url, Class<?> expectedTarget) {
        RouteRequest request = Router.getInstance().resolve(Uri.parse(url));
        assertSame(url, expectedTarget, request == null ? null : request.targetClass);
        return request == null ? null : request.extras;
    }

    @Test
    public void theTablesInTheBuildAreLoadedWithTheRouter() {
        // These routes come from the tables built into the app, and no register call precedes
        // them.
        resolve("zhihu://launch_ad", LaunchAdFragment.class);
        assertEquals("launch_ad", Router.activityNameOf(LaunchAdFragment.class));
        // A notification's link opens its meta list, or its comments when it is about comments.
        Bundle extras = resolve("https://www.zhihu.com/notifications/v2/timeline/n2", NotificationMetaListFragment.class);
        assertEquals("n2", extras.getString("notification_id"));
        assertEquals(2, extras.getInt("extra_type"));
        resolve("https://www.zhihu.com/notifications/v2/timeline/n1?type=comment&resource_id=102&resource_type=answer", NotificationCommentFragment.class);
    }

    @Test
    public void typedPlaceholdersAndDefaultsFillTheExtras() {
        // The pattern has one long placeholder segment and three query params, shown by the
        // asserts below. They are a boolean with default false, an optional string, and a required
        // string read from URL key "callback" into extra "extra_callback".
        List segments = new ArrayList();
        segments.add(new PathSegment("{extra_article_id:long}", "extra_article_id", null, "long", true, null));
        Map queries = new LinkedHashMap();
        queries.put("extra_is_promotion", new QueryParam("{extra_is_promotion:boolean=false}", "extra_is_promotion", "extra_is_promotion", "false", "boolean", true, false, null));
        queries.put("extra_title", new QueryParam("{extra_title?}", "extra_title", "extra_title", null, "string", true, true, null));
        queries.put("callback", new QueryParam("callback={extra_callback}", "callback", "extra_callback", null, "string", true, false, null));
        RouteDefinition def = new RouteDefinition("zhihu://rt_articles/{extra_article_id:long}?{extra_is_promotion:boolean=false}&{extra_title?}&callback={extra_callback}", "zhihu", "rt_articles", segments, queries, null);
        // Priority 100 and activity name "main"; activityNameOf(Article.class) returns that name
        // below.
        Router.register(new RouteEntry(def.pattern, def, Article.class, 100, "main"));

        // Only callback is given. The id is parsed to 42L, promotion falls back to false, the
        // optional title is absent, and the URL as given is stored under key_router_raw_url.
        Bundle extras = resolve("zhihu://rt_articles/42?callback=c", Article.class);
        assertEquals(42L, extras.getLong("extra_article_id"));
        assertFalse(extras.getBoolean("extra_is_promotion", true));
        assertFalse(extras.containsKey("extra_title"));
        assertEquals("c", extras.getString("extra_callback"));
        assertEquals("zhihu://rt_articles/42?callback=c", extras.getString("key_router_raw_url"));

        // A trailing slash still counts as one segment, and given query values replace the
        // default.
        extras = resolve("zhihu://rt_articles/42/?callback=c&extra_is_promotion=true&extra_title=t", Article.class);
        assertEquals(true, extras.getBoolean("extra_is_promotion"));
        assertEquals("t", extras.getString("extra_title"));

        // A value that isn't of the placeholder's type, a missing required param, another
        // segment count or scheme: no route.
        resolve("zhihu://rt_articles/abc?callback=c", null);
        resolve("zhihu://rt_articles/42", null);
        resolve("zhihu://rt_articles/42/x?callback=c", null);
        resolve("zhihuinapp://rt_articles/42?callback=c", null);
        assertEquals("main", Router.activityNameOf(Article.class));
    }

    @Test
    public void higherPriorityAndLiteralQueryPickTheTarget() {
        // Both routes below share this path and host and differ only in their queries and
        // priorities.
        List segments = Arrays.asList(new PathSegment("rt_timeline", "rt_timeline", "rt_timeline", "string", false, null),
                new PathSegment("{extra_id}", "extra_id", null, "string", true, null));
        Map comment = new LinkedHashMap();
        // This param must carry the value "comment"; with type=vote, further down, the route does
        // not match.
        comment.put("type", new QueryParam("{type}", "type", "type", null, "string", true, false, "comment"));
        RouteDefinition commentDef = new RouteDefinition("https://www.zhihu.com/rt_timeline/{extra_id}?{type}", "https", "www.zhihu.com", segments, comment, null);
        Router.register(new RouteEntry(commentDef.pattern, commentDef, Comments.class, 102, "main"));
        Map fixed = new LinkedHashMap();
        // A literal list=all matches only that exact value, and the value still ends up in the
        // extras.
        fixed.put("list", new QueryParam("list=all", "list", "list", "all", "string", false, false, null));
        RouteDefinition listDef = new RouteDefinition("https://www.zhihu.com/rt_timeline/{extra_id}?list=all", "https", "www.zhihu.com", segments, fixed, null);
        Router.register(new RouteEntry(listDef.pattern, listDef, Timeline.class, 100, "main"));

        // Both routes match this URL; Comments has priority 102 against Timeline's 100 and wins.
        assertEquals("7", resolve("https://www.zhihu.com/rt_timeline/7?type=comment&list=all", Comments.class).getString("extra_id"));
        // Comments needs type=comment, so Timeline wins, and the type param, which it doesn't
        // declare, does not stop the match.
        assertEquals("all", resolve("https://www.zhihu.com/rt_timeline/7?type=vote&list=all", Timeline.class).getString("list"));
        // list=some fails the literal and type is missing, so no route matches.
        resolve("https://www.zhihu.com/rt_timeline/7?list=some", null);

        // At equal priority the later registration wins.
        RouteDefinition again = new RouteDefinition(listDef.pattern, "https", "www.zhihu.com", segments, fixed, null);
        Router.register(new RouteEntry(again.pattern, again, Article.class, 100, "main"));
        resolve("https://www.zhihu.com/rt_timeline/7?list=all", Article.class);
    }

    @Test
    public void hostsMatchByWildcardAndUrlFilter() {
        List segments = Collections.singletonList(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
        // The host pattern *.rt.example takes any name ending in ".rt.example", such as
        // a.rt.example.
        RouteDefinition wild = new RouteDefinition("https://*.rt.example/{extra_people_id}", "https", "*.rt.example", segments, Collections.emptyMap(), null);
        Router.register(new RouteEntry(wild.pattern, wild, Timeline.class, 100, "main"));
        resolve("https://a.rt.example/p1", Timeline.class);
        resolve("https://rtexample/p1", null);
        // The scheme is http against the route's https, and no filter is registered yet.
        resolve("http://a.rt.example/p1", null);

        // acceptsStrict lets http through to https when the host ends in the target host minus its
        // first character. For example, "*.rt.example".substring(1) gives ".rt.example", and
        // a.rt.example ends with it.
        Router.getInstance().addUrlFilter(new UrlFilter() {
            @Override
            public boolean accepts(String scheme, String targetScheme, String host, String targetHost) {
                return true;
            }

            @Override
            public boolean acceptsStrict(String scheme, String targetScheme, String host, String targetHost) {
                return "http".equals(scheme) && "https".equals(targetScheme) && host.endsWith(targetHost.substring(1));
            }
        });
        assertEquals("p1", resolve("http://a.rt.example/p1", Timeline.class).getString("extra_people_id"));
    }

    @Test
    public void nativeRouteHandsOnItsWebUrlAndInterceptorsCanRefuse() {
        List webSegments = Arrays.asList(new PathSegment("rt_lives", "rt_lives", "rt_lives", "string", false, null),
                new PathSegment("{livesId}", "livesId", null, "string", true, "\\d+"), new PathSegment("reviews", "reviews", "reviews", "string", false, null));
        RouteDefinition web = new RouteDefinition("https://www.zhihu.com/rt_lives/{livesId}/reviews", "https", "www.zhihu.com", webSegments, Collections.emptyMap(), null);
        List segments = Arrays.asList(new PathSegment("{livesId}", "livesId", null, "string", true, "\\d+"), new PathSegment("reviews", "reviews", "reviews", "string", false, null));
        RouteDefinition def = new RouteDefinition("zhihu://rt_lives/{livesId}/reviews", "zhihu", "rt_lives", segments, Collections.emptyMap(), web);
        // The entry key joins the native pattern and the web pattern with "=>", and the definition
        // also carries the web one.
        Router.register(new RouteEntry("zhihu://rt_lives/{livesId}/reviews=>" + web.pattern, def, Reviews.class, 100, "mercury"));

        assertEquals("https://www.zhihu.com/rt_lives/12/reviews", resolve("zhihu://rt_lives/12/reviews", Reviews.class).getString("key_router_raw_url"));
        resolve("zhihu://rt_lives/x12/reviews", null);

        // An interceptor that returns false refuses a request. This one refuses only Reviews, so
        // the URL that resolved above now gives null.
        Router.getInstance().addInterceptor(request -> request.targetClass != Reviews.class);
        resolve("zhihu://rt_lives/12/reviews", null);
    }
}
