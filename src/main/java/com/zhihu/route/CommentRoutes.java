/*
 * Builds the comment route's definition by hand: no path segments, two required string
 * placeholders in the query and no web route. It registers the definition for
 * CommentContainerFragment at priority 100 in group "comment". Router finds and runs the method by
 * reflection, because it is static and its name starts with register.
 */
package com.zhihu.route;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The comment route: zhihu://comments?extra_resource_id=..&extra_resource_type=.. opens the
 * comment sheet of a content; it is the link that a web page's comment button hands to
 * CommentUrlHandler. The query values reach the sheet as its string arguments.
 */
public final class CommentRoutes {

    static final void registerCommentRoutes() {
        LinkedHashMap<String, QueryParam> queries = new LinkedHashMap<>();
        // The arguments are source, key, name, no default, type string, placeholder, not optional
        // and no regex, so a URL missing either param does not match.
        queries.put("extra_resource_id", new QueryParam("extra_resource_id={extra_resource_id}", "extra_resource_id", "extra_resource_id", null, "string", true, false, null));
        queries.put("extra_resource_type", new QueryParam("extra_resource_type={extra_resource_type}", "extra_resource_type", "extra_resource_type", null, "string", true, false, null));
        String pattern = "zhihu://comments?extra_resource_id={extra_resource_id}&extra_resource_type={extra_resource_type}";
        RouteDefinition definition = new RouteDefinition(pattern, "zhihu", "comments", new ArrayList<>(), queries, null);
        Router.register(new RouteEntry(pattern, definition,
                com.zhihu.android.comment.actionmenu.CommentContainerFragment.class, 100, "comment"));
    }
}
