/*
 * Router.match looks each param up in the URI by key and stores it under name. A placeholder value
 * is parsed by type ("long", "int", "boolean", anything else as a string). A literal param whose
 * value starts with "{" accepts any value that is present.
 */
package com.zhihu.route;

/**
 * One query param of a route pattern. A literal param ({@code type=comment}) must be present with
 * its value; a placeholder becomes the extra {@code name} of the given type, taking its default
 * value when absent, and may be optional or restricted by a regular expression.
 */
public final class QueryParam {
    final String source;
    final String key;
    final String name;
    final String value;
    final String type;
    final boolean placeholder;
    final boolean optional;
    final String regex;

    public QueryParam(String source, String key, String name, String value, String type,
                      boolean placeholder, boolean optional, String regex) {
        this.source = source;
        this.key = key;
        this.name = name;
        this.value = value;
        this.type = type;
        this.placeholder = placeholder;
        this.optional = optional;
        this.regex = regex;
    }
}
