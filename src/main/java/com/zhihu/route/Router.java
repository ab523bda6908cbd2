/*
 * On the first getInstance, the router loads each generated table by name and runs its static
 * register methods, which append to the shared static entry list. resolve walks every entry,
 * matching host, path and query, and then records the raw URL, builds the request and lets each
 * interceptor veto it. URL filters widen host matching beyond an entry's own scheme and host. The
 * entry list is guarded by locking on itself, while filters and interceptors are instance lists
 * with no lock.
 */
package com.zhihu.route;

import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The route table: the tables of this package register their entries, and a URI resolves to the
 * target of the best matching entry with the placeholders of its pattern as typed extras. The
 * highest priority wins; at equal priority the later registration overrides the earlier.
 */
public final class Router {
    // The generated tables; each is loaded by name, so a table whose targets are left out of the
    // build is skipped.
    private static final String[] TABLES = {"RouteRegistry", "WebRoutes", "AccountRoutes", "SearchRoutes", "PlayerRoutes", "LaunchAdRoutes", "CommentRoutes"};
    /**
     * Static, so tables register into it without an instance; every access locks this list.
     */
    private static final List<RouteEntry> entries = new ArrayList<>();
    private static Router instance;

    private final List<UrlFilter> urlFilters = new ArrayList<>();
    private final List<RouteInterceptor> interceptors = new ArrayList<>();

    private Router() {
    }

    public static synchronized Router getInstance() {
        if (instance == null) {
            instance = new Router();
            // The tables load inside the synchronized getInstance and only while instance is being
            // created, so each registers once.
            for (String table : TABLES) {
                loadTable("com.zhihu.route." + table);
            }
        }
        return instance;
    }

    private static void loadTable(String className) {
        try {
            // Any static method whose name starts with register runs with no arguments; an
            // exception thrown inside one also lands in the catch below and skips the rest of that
            // table.
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.getName().startsWith("register")) {
                    method.setAccessible(true);
                    method.invoke(null);
                }
            }
        } catch (ReflectiveOperationException e) {
            // The table is not in the build.
        }
    }

    public static void register(RouteEntry entry) {
        synchronized (entries) {
            entries.add(entry);
        }
    }

    public void addUrlFilter(UrlFilter filter) {
        urlFilters.add(filter);
    }

    public void addInterceptor(RouteInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * The group of the first route that opens the given class, which names its host activity.
     */
    public static String activityNameOf(Class<?> target) {
        // The tables are loaded with the router, which may not have been asked for yet.
        getInstance();
        // The scan follows registration order, so with several routes to one class the earliest
        // registered group is returned, whatever its priority.
        synchronized (entries) {
            for (RouteEntry entry : entries) {
                if (entry.target == target) {
                    return entry.group;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when no route matches or an interceptor refuses the match. The extras also
     * hold the URL under "key_router_raw_url": the URI itself, or the web URL a native route
     * stands for.
     */
    public RouteRequest resolve(Uri uri) {
        // An opaque URI such as mailto:x has no path or query to match, so it is rejected at once.
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        RouteEntry best = null;
        Bundle bestExtras = null;
        synchronized (entries) {
            for (RouteEntry entry : entries) {
                // Entries of lower priority than the current best are skipped without matching; an
                // equal or higher one that matches replaces it, e.g. a match at 100 and then
                // another at 100 ends with the second, and a 50 after them is never tried.
                if (best != null && entry.priority < best.priority) {
                    continue;
                }
                Bundle extras = match(entry.definition, uri);
                if (extras != null) {
                    best = entry;
                    bestExtras = extras;
                }
            }
        }
        if (best == null) {
            return null;
        }
        RouteDefinition webRoute = best.definition.webRoute;
        // webUrl fills the web route's placeholders from the extras just matched.
        bestExtras.putString("key_router_raw_url", webRoute == null ? uri.toString() : webUrl(webRoute, bestExtras));
        RouteRequest request = new RouteRequest(best.target, bestExtras);
        // Interceptors run in the order added; the first that returns false stops the rest.
        for (RouteInterceptor interceptor : interceptors) {
            if (!interceptor.intercept(request)) {
                return null;
            }
        }
        return request;
    }

    private boolean acceptsHost(RouteDefinition definition, Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (definition.scheme.equalsIgnoreCase(scheme) && host != null && (definition.host.equalsIgnoreCase(host)
                || definition.host.startsWith("*.") && host.endsWith(definition.host.substring(1)))) {
            return true;
        }
        // Filters are asked only when the direct comparison fails, and any one accepting is
        // enough.
        for (UrlFilter filter : urlFilters) {
            if (filter.acceptsStrict(scheme, definition.scheme, host, definition.host)) {
                return true;
            }
        }
        return false;
    }

    private Bundle match(RouteDefinition definition, Uri uri) {
        List<String> words = uri.getPathSegments();
        // e.g. a pattern with two segments never matches /a/b/c, and the host is not checked for
        // it.
        if (words.size() != definition.segments.size() || !acceptsHost(definition, uri)) {
            return null;
        }
        Bundle extras = new Bundle();
        for (int i = 0; i < words.size(); i++) {
            PathSegment segment = definition.segments.get(i);
            String word = words.get(i);
            if (segment.placeholder ? !put(extras, segment.name, segment.type, segment.regex, word) : !word.equals(segment.value)) {
                return null;
            }
        }
        // Params are checked in the map's order, and the first failure rejects the whole route.
        for (QueryParam param : definition.queryParams.values()) {
            // getQueryParameter returns the decoded first value, or null when the key is absent.
            String value = uri.getQueryParameter(param.key);
            if (!param.placeholder) {
                // A value written as a placeholder ("title={extra_participant_title:?}") takes any value.
                if (!param.value.equals(value) && (value == null || !param.value.startsWith("{"))) {
                    return null;
                }
                // The raw text is stored, even for a literal written as {..}.
                extras.putString(param.name, value);
            } else if (value == null && param.value == null) {
                if (!param.optional) {
                    return null;
                }
            } else if (!put(extras, param.name, param.type, param.regex, value == null ? param.value : value)) {
                return null;
            }
        }
        return extras;
    }

    // False when the value doesn't match the regex or can't be read as the type.
    private static boolean put(Bundle extras, String name, String type, String regex, String value) {
        // Pattern.matches needs the whole value to match, and it is checked before parsing.
        if (regex != null && !Pattern.matches(regex, value)) {
            return false;
        }
        try {
            switch (type) {
                case "long":
                    // e.g. "12a" throws NumberFormatException, so the route doesn't match.
                    extras.putLong(name, Long.parseLong(value));
                    break;
                case "int":
                    extras.putInt(name, Integer.parseInt(value));
                    break;
                case "boolean":
                    // This branch never fails: anything but "true" in any case becomes false, e.g.
                    // "yes".
                    extras.putBoolean(name, Boolean.parseBoolean(value));
                    break;
                default:
                    // "string" and any unknown type are stored as text.
                    extras.putString(name, value);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String webUrl(RouteDefinition webRoute, Bundle extras) {
        StringBuilder url = new StringBuilder(webRoute.scheme).append("://").append(webRoute.host);
        for (PathSegment segment : webRoute.segments) {
            url.append('/').append(segment.placeholder ? String.valueOf(extras.get(segment.name)) : segment.value);
        }
        return url.toString();
    }
}
