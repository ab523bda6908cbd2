/*
 * A plain value read by Router: resolve compares priority and puts target into the request, while
 * activityNameOf returns group for the first entry whose target is the given class.
 */
package com.zhihu.route;

/**
 * One registered route: its pattern, the parsed definition, the target screen class, the priority
 * (the higher wins) and the group that names the host activity of the target.
 */
public final class RouteEntry {
    final String pattern;
    final RouteDefinition definition;
    final Class<?> target;
    final int priority;
    final String group;

    public RouteEntry(String pattern, RouteDefinition definition, Class<?> target, int priority, String group) {
        this.pattern = pattern;
        this.definition = definition;
        this.target = target;
        this.priority = priority;
        this.group = group;
    }
}
