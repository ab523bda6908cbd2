/*
 * An immutable holder that Router matches a URI against: scheme and host compare
 * case-insensitively, and the URI must have as many path segments as the list. When webRoute is
 * set, its scheme, host and segments build the URL stored as key_router_raw_url.
 */
package com.zhihu.route;

import java.util.List;
import java.util.Map;

/**
 * A route pattern split into scheme, host, path segments and query params (keyed by the query
 * name). A native route may name the web route it stands for; its target then gets that web URL.
 */
public final class RouteDefinition {
    final String pattern;
    final String scheme;
    final String host;
    final List<PathSegment> segments;
    final Map<String, QueryParam> queryParams;
    final RouteDefinition webRoute;

    public RouteDefinition(String pattern, String scheme, String host, List<PathSegment> segments,
                           Map<String, QueryParam> queryParams, RouteDefinition webRoute) {
        this.pattern = pattern;
        this.scheme = scheme;
        this.host = host;
        this.segments = segments;
        this.queryParams = queryParams;
        this.webRoute = webRoute;
    }
}
