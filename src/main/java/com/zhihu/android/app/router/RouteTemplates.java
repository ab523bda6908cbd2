/*
 * Derives a screen name for a route's target class. resolveRoute reads the class's RouteTags
 * annotation and fills each tag template from the request extras with fillTemplate. It passes the
 * first fully filled path to ScreenNameUtils.buildScreenName.
 */
package com.zhihu.android.app.router;

import android.os.Bundle;

import com.zhihu.android.app.router.annotation.RouteTags;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.route.RouteRequest;

class RouteTemplates {

    static String resolveRoute(RouteRequest request) {
        // A missing annotation, or no tag whose placeholders are all present, gives null; tags are
        // tried in their declared order.
        if (request.targetClass.isAnnotationPresent(RouteTags.class)) {
            RouteTags routeTags = (RouteTags) request.targetClass.getAnnotation(RouteTags.class);
            for (int i = 0; i < routeTags.tags().length; i++) {
                String tag = routeTags.tags()[i].trim();
                String path = fillTemplate(tag, request.extras);
                if (path != null) {
                    return ScreenNameUtils.buildScreenName(path);
                }
            }
        }
        return null;
    }

    // Replaces each {key} in the template with the bundle value; null if any key is missing or null
    static String fillTemplate(String template, Bundle params) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        // Worked trace: template "people/{id}" with id=5 copies "people/" then "5", moves start to
        // the end, and returns "people/5"; without id it returns null. A "{" with no closing "}"
        // stops the loop and the rest is copied verbatim, so "a{b" returns "a{b".
        while (start != -1 && start < template.length()) {
            int esStart = template.indexOf("{", start);
            if (esStart != -1) {
                int esEnd = template.indexOf("}", esStart);
                if (esEnd != -1) {
                    String k = template.substring(esStart + 1, esEnd);
                    if (!params.containsKey(k)) {
                        return null;
                    }
                    Object v = params.get(k);
                    if (v != null) {
                        builder.append(template.substring(start, esStart))
                                .append(String.valueOf(v));
                    } else {
                        return null;
                    }
                    start = esEnd + 1;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return builder.append(template.substring(start, template.length())).toString();
    }
}
