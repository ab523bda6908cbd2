/*
 * Registers three routes that all open SearchFragment. The first is an https page URL with a
 * literal search segment, the second a custom-scheme URL whose only segment is a placeholder, and
 * the third a custom-scheme URL carrying up to four query values. Each block builds segments and a
 * query map, wraps them in a RouteDefinition with scheme and host split out, and registers a
 * RouteEntry keyed by the same template.
 */
package com.zhihu.route;

import com.zhihu.android.app.ui.fragment.search.SearchFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchRoutes {
    static final void registerSearchRoutes() {
        {
            // A literal segment repeats its text as the third argument and passes false, while the
            // placeholder segment in the next block passes null and true.
            List segments = Arrays.asList(new PathSegment("search", "search", "search", "string", false, null));
            Map queryParams = new HashMap(2, 1.0f);
            {
                String label = "q";
                String source = "q={extra_query?}";
                // The "?" inside the placeholder goes with the final true flag, here and in every
                // other query parameter in this file.
                queryParams.put(label, new QueryParam(source, label, "extra_query", null, "string", true, true, null));
            }
            {
                String label = "source";
                String source = "source={extra_source?}";
                queryParams.put(label, new QueryParam(source, label, "extra_source", null, "string", true, true, null));
            }
            RouteDefinition routeDefinition = new RouteDefinition("https://zhihu.com/search?q={extra_query?}&source={extra_source?}", "https", "zhihu.com", segments, queryParams, null);
            Router.register(new RouteEntry("https://zhihu.com/search?q={extra_query?}&source={extra_source?}", routeDefinition, SearchFragment.class, 100, "search"));
        }
        {
            // Here "search" is the host, so a custom-scheme URL with host search and path /general
            // has the single segment general, which lines up with search_type_string.
            List segments = Arrays.asList(new PathSegment("{search_type_string}", "search_type_string", null, "string", true, null));
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://search/{search_type_string}", "zhihu", "search", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://search/{search_type_string}", routeDefinition, SearchFragment.class, 100, "search"));
        }
        {
            List segments = Collections.emptyList();
            // Capacity 4 at load factor 1.0 holds exactly the four parameters below without
            // resizing.
            Map queryParams = new HashMap(4, 1.0f);
            {
                String label = "q";
                String source = "q={extra_query?}";
                queryParams.put(label, new QueryParam(source, label, "extra_query", null, "string", true, true, null));
            }
            {
                String label = "search_type";
                // Only this key is typed int, and the label search_type serves as both query key
                // and placeholder name.
                String source = "{search_type?:int}";
                queryParams.put(label, new QueryParam(source, label, "search_type", null, "int", true, true, null));
            }
            {
                String label = "real_preset_word";
                String source = "{real_preset_word?}";
                queryParams.put(label, new QueryParam(source, label, "real_preset_word", null, "string", true, true, null));
            }
            {
                String label = "preset_word_id";
                String source = "{preset_word_id?}";
                queryParams.put(label, new QueryParam(source, label, "preset_word_id", null, "string", true, true, null));
            }
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://search?q={extra_query?}&{search_type?:int}&{real_preset_word?}&{preset_word_id?}", "zhihu", "search", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://search?q={extra_query?}&{search_type?:int}&{real_preset_word?}&{preset_word_id?}", routeDefinition, SearchFragment.class, 100, "search"));
        }
    }
}
