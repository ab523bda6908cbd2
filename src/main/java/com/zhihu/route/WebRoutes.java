/*
 * Registers routes that open web-view fragments: a hybrid route on two custom schemes, help_center
 * pages, pages under lives, an open_url route, and pages under zhaopin. Most blocks build path
 * segments and an optional query map, wrap them in a RouteDefinition and register a RouteEntry
 * keyed by the template. Blocks that link a custom-scheme URL to an https page build the https
 * RouteDefinition first and pass it as the last argument of the custom-scheme definition. Their
 * entry key joins both templates with "=>". Every entry carries the tag "mercury".
 */
package com.zhihu.route;

import com.zhihu.android.app.ui.fragment.webview.WebViewFragment;
import com.zhihu.android.app.ui.fragment.webview.WebViewFragment2;
import com.zhihu.android.app.ui.fragment.webview.ZhaopinWebViewFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WebRoutes {
    static final void registerWebRoutes() {
        {
            List segments = Collections.emptyList();
            Map queryParams = new HashMap(1, 1.0f);
            {
                String label = "zh_url";
                String source = "{zh_url}";
                // The label and the placeholder name are both zh_url, and the parameter passes
                // false as its last flag, with no "?" marker, unlike extra_can_share further down.
                queryParams.put(label, new QueryParam(source, label, "zh_url", null, "string", true, false, null));
            }
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://hybrid?{zh_url}", "zhihu", "hybrid", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://hybrid?{zh_url}", routeDefinition, WebViewFragment2.class, 100, "mercury"));
        }
        {
            List segments = Collections.emptyList();
            Map queryParams = Collections.emptyMap();
            // This second hybrid entry to WebViewFragment2 differs from the first in its scheme
            // and in declaring no zh_url key at all.
            RouteDefinition routeDefinition = new RouteDefinition("zhihuinapp://hybrid", "zhihuinapp", "hybrid", segments, queryParams, null);
            Router.register(new RouteEntry("zhihuinapp://hybrid", routeDefinition, WebViewFragment2.class, 100, "mercury"));
        }
        {
            // Literal segments repeat their text as the third argument and pass false. The www
            // host is held apart from the path, so the segments are just appview and help_center.
            List segments = Arrays.asList(new PathSegment("appview", "appview", "appview", "string", false, null), new PathSegment("help_center", "help_center", "help_center", "string", false, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/appview/help_center", "https", "www.zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://www.zhihu.com/appview/help_center", routeDefinition, WebViewFragment2.class, 100, "mercury"));
        }
        {
            // Each "{*}" segment is an unnamed placeholder: name "*", no literal text, flag true.
            // This block adds one, and the next two add two and three, so help_center paths with
            // zero to three extra segments each get their own entry.
            List segments = Arrays.asList(new PathSegment("appview", "appview", "appview", "string", false, null), new PathSegment("help_center", "help_center", "help_center", "string", false, null), new PathSegment("{*}", "*", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/appview/help_center/{*}", "https", "www.zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://www.zhihu.com/appview/help_center/{*}", routeDefinition, WebViewFragment2.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("appview", "appview", "appview", "string", false, null), new PathSegment("help_center", "help_center", "help_center", "string", false, null), new PathSegment("{*}", "*", null, "string", true, null), new PathSegment("{*}", "*", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/appview/help_center/{*}/{*}", "https", "www.zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://www.zhihu.com/appview/help_center/{*}/{*}", routeDefinition, WebViewFragment2.class, 100, "mercury"));
        }
        {
            // Three wildcards is the deepest help_center template: a path like
            // /appview/help_center/a/b/c/d has four extra segments, and no template in this file
            // lists that many.
            List segments = Arrays.asList(new PathSegment("appview", "appview", "appview", "string", false, null), new PathSegment("help_center", "help_center", "help_center", "string", false, null), new PathSegment("{*}", "*", null, "string", true, null), new PathSegment("{*}", "*", null, "string", true, null), new PathSegment("{*}", "*", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/appview/help_center/{*}/{*}/{*}", "https", "www.zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://www.zhihu.com/appview/help_center/{*}/{*}/{*}", routeDefinition, WebViewFragment2.class, 100, "mercury"));
        }
        {
            // This host has no www prefix, and the same lives paths on the www host are declared
            // again in the linked blocks below.
            List segments = Arrays.asList(new PathSegment("lives", "lives", "lives", "string", false, null), new PathSegment("draft", "draft", "draft", "string", false, null), new PathSegment("{draftId}", "draftId", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://zhihu.com/lives/draft/{draftId}", "https", "zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://zhihu.com/lives/draft/{draftId}", routeDefinition, WebViewFragment.class, 100, "mercury"));
        }
        {
            // Only the livesId segment carries a pattern, written "\\d+" in source, which is the
            // regex \d+; it fits "123" but not "abc", and the other segments pass null in that
            // place.
            List segments = Arrays.asList(new PathSegment("lives", "lives", "lives", "string", false, null), new PathSegment("{livesId}", "livesId", null, "string", true, "\\d+"), new PathSegment("reviews", "reviews", "reviews", "string", false, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://zhihu.com/lives/{livesId}/reviews", "https", "zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://zhihu.com/lives/{livesId}/reviews", routeDefinition, WebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Collections.emptyList();
            // Capacity 2 with load factor 1.0 takes both parameters below without a resize.
            Map queryParams = new HashMap(2, 1.0f);
            {
                String label = "url";
                String source = "{url}";
                // The url parameter has no "?" and passes false as its last flag, while
                // extra_can_share below is marked optional and passes true.
                queryParams.put(label, new QueryParam(source, label, "url", null, "string", true, false, null));
            }
            {
                String label = "extra_can_share";
                String source = "{extra_can_share?:boolean}";
                // It is typed boolean but has no default, unlike the account entries, which supply
                // "true" or "false" as the fourth argument.
                queryParams.put(label, new QueryParam(source, label, "extra_can_share", null, "boolean", true, true, null));
            }
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://open_url?{url}&{extra_can_share?:boolean}", "zhihu", "open_url", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://open_url?{url}&{extra_can_share?:boolean}", routeDefinition, WebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("lives", "lives", "lives", "string", false, null), new PathSegment("draft", "draft", "draft", "string", false, null), new PathSegment("{draftId}", "draftId", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            // The https definition is built first, with its own three segments and a null last
            // argument, so it links to nothing further.
            RouteDefinition webRoute = new RouteDefinition("https://www.zhihu.com/lives/draft/{draftId}", "https", "www.zhihu.com", segments, queryParams, null);

            // On the custom scheme "lives" is the host, so the segments drop the leading lives:
            // host lives with path /draft/7 gives segments draft and 7, against lives, draft and 7
            // on the linked https path.
            segments = Arrays.asList(new PathSegment("draft", "draft", "draft", "string", false, null), new PathSegment("{draftId}", "draftId", null, "string", true, null));
            queryParams = Collections.emptyMap();
            // Passing webRoute links this definition to the https one. The local names segments
            // and queryParams were reassigned only after webRoute was built, so webRoute still
            // holds the list and map it was given.
            RouteDefinition nativeRoute = new RouteDefinition("zhihu://lives/draft/{draftId}", "zhihu", "lives", segments, queryParams, webRoute);
            // The key joins the two templates with "=>", which makes it differ from every
            // single-template key in this file.
            Router.register(new RouteEntry("zhihu://lives/draft/{draftId}=>https://www.zhihu.com/lives/draft/{draftId}", nativeRoute, WebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("lives", "lives", "lives", "string", false, null), new PathSegment("{livesId}", "livesId", null, "string", true, "\\d+"), new PathSegment("reviews", "reviews", "reviews", "string", false, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition webRoute = new RouteDefinition("https://www.zhihu.com/lives/{livesId}/reviews", "https", "www.zhihu.com", segments, queryParams, null);

            // The digit pattern on livesId is repeated on the custom-scheme side, so both
            // templates carry the same rule for that segment.
            segments = Arrays.asList(new PathSegment("{livesId}", "livesId", null, "string", true, "\\d+"), new PathSegment("reviews", "reviews", "reviews", "string", false, null));
            queryParams = Collections.emptyMap();
            RouteDefinition nativeRoute = new RouteDefinition("zhihu://lives/{livesId}/reviews", "zhihu", "lives", segments, queryParams, webRoute);
            Router.register(new RouteEntry("zhihu://lives/{livesId}/reviews=>https://www.zhihu.com/lives/{livesId}/reviews", nativeRoute, WebViewFragment.class, 100, "mercury"));
        }
        {
            // The zhaopin pages are declared twice over. These four plain https entries cover zero
            // to three placeholders A, B and C, and the four linked custom-scheme entries below
            // each rebuild a matching https definition.
            List segments = Arrays.asList(new PathSegment("zhaopin", "zhaopin", "zhaopin", "string", false, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/zhaopin", "https", "www.zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://www.zhihu.com/zhaopin", routeDefinition, ZhaopinWebViewFragment.class, 100, "mercury"));
        }
        {
            // A, B and C are named placeholders that carry no pattern, shown by the null last
            // argument.
            List segments = Arrays.asList(new PathSegment("zhaopin", "zhaopin", "zhaopin", "string", false, null), new PathSegment("{A}", "A", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/zhaopin/{A}", "https", "www.zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://www.zhihu.com/zhaopin/{A}", routeDefinition, ZhaopinWebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("zhaopin", "zhaopin", "zhaopin", "string", false, null), new PathSegment("{A}", "A", null, "string", true, null), new PathSegment("{B}", "B", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/zhaopin/{A}/{B}", "https", "www.zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://www.zhihu.com/zhaopin/{A}/{B}", routeDefinition, ZhaopinWebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("zhaopin", "zhaopin", "zhaopin", "string", false, null), new PathSegment("{A}", "A", null, "string", true, null), new PathSegment("{B}", "B", null, "string", true, null), new PathSegment("{C}", "C", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/zhaopin/{A}/{B}/{C}", "https", "www.zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://www.zhihu.com/zhaopin/{A}/{B}/{C}", routeDefinition, ZhaopinWebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("zhaopin", "zhaopin", "zhaopin", "string", false, null));
            Map queryParams = Collections.emptyMap();
            // A new https definition with the same content as the one registered by the first
            // zhaopin block is built here rather than shared, so an edit to one must be copied to
            // the other.
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/zhaopin", "https", "www.zhihu.com", segments, queryParams, null);

            // With host zhaopin, the bare custom-scheme URL has no path segments left, so this
            // side is empty while the linked https side keeps the zhaopin segment.
            segments = Collections.emptyList();
            queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition2 = new RouteDefinition("zhihu://zhaopin", "zhihu", "zhaopin", segments, queryParams, routeDefinition);
            Router.register(new RouteEntry("zhihu://zhaopin=>https://www.zhihu.com/zhaopin", routeDefinition2, ZhaopinWebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("zhaopin", "zhaopin", "zhaopin", "string", false, null), new PathSegment("{A}", "A", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/zhaopin/{A}", "https", "www.zhihu.com", segments, queryParams, null);

            // Each linked block keeps one fewer segment than its https twin, here {A} alone
            // against zhaopin and {A}.
            segments = Arrays.asList(new PathSegment("{A}", "A", null, "string", true, null));
            queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition2 = new RouteDefinition("zhihu://zhaopin/{A}", "zhihu", "zhaopin", segments, queryParams, routeDefinition);
            Router.register(new RouteEntry("zhihu://zhaopin/{A}=>https://www.zhihu.com/zhaopin/{A}", routeDefinition2, ZhaopinWebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("zhaopin", "zhaopin", "zhaopin", "string", false, null), new PathSegment("{A}", "A", null, "string", true, null), new PathSegment("{B}", "B", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/zhaopin/{A}/{B}", "https", "www.zhihu.com", segments, queryParams, null);

            segments = Arrays.asList(new PathSegment("{A}", "A", null, "string", true, null), new PathSegment("{B}", "B", null, "string", true, null));
            queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition2 = new RouteDefinition("zhihu://zhaopin/{A}/{B}", "zhihu", "zhaopin", segments, queryParams, routeDefinition);
            Router.register(new RouteEntry("zhihu://zhaopin/{A}/{B}=>https://www.zhihu.com/zhaopin/{A}/{B}", routeDefinition2, ZhaopinWebViewFragment.class, 100, "mercury"));
        }
        {
            List segments = Arrays.asList(new PathSegment("zhaopin", "zhaopin", "zhaopin", "string", false, null), new PathSegment("{A}", "A", null, "string", true, null), new PathSegment("{B}", "B", null, "string", true, null), new PathSegment("{C}", "C", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("https://www.zhihu.com/zhaopin/{A}/{B}/{C}", "https", "www.zhihu.com", segments, queryParams, null);

            // Three placeholders is the deepest zhaopin template in both the plain and linked
            // forms, so a path /zhaopin/a/b/c/d has no entry in this file.
            segments = Arrays.asList(new PathSegment("{A}", "A", null, "string", true, null), new PathSegment("{B}", "B", null, "string", true, null), new PathSegment("{C}", "C", null, "string", true, null));
            queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition2 = new RouteDefinition("zhihu://zhaopin/{A}/{B}/{C}", "zhihu", "zhaopin", segments, queryParams, routeDefinition);
            Router.register(new RouteEntry("zhihu://zhaopin/{A}/{B}/{C}=>https://www.zhihu.com/zhaopin/{A}/{B}/{C}", routeDefinition2, ZhaopinWebViewFragment.class, 100, "mercury"));
        }
    }
}
