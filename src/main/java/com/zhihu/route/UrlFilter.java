/*
 * Declares two boolean checks over a URL split into protocol, host, path and label.
 */
package com.zhihu.route;

public interface UrlFilter {
    boolean accepts(String protocol, String domain, String path, String label);

    boolean acceptsStrict(String protocol, String host, String path, String label);
}
