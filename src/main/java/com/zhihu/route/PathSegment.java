/*
 * A plain holder read by Router.match: a literal segment must equal value exactly, while a
 * placeholder's word must pass regex when it is non-null and parse as type before it is stored
 * under name.
 */
package com.zhihu.route;

/**
 * One path segment of a route pattern: a literal word, or a placeholder whose value becomes the
 * extra {@code name} of the given type, optionally restricted by a regular expression.
 */
public final class PathSegment {
    final String source;
    final String name;
    final String value;
    final String type;
    final boolean placeholder;
    final String regex;

    public PathSegment(String source, String name, String value, String type, boolean placeholder, String regex) {
        this.source = source;
        this.name = name;
        this.value = value;
        this.type = type;
        this.placeholder = placeholder;
        this.regex = regex;
    }
}
