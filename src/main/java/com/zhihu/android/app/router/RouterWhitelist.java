/*
 * Decides when two URLs count as the same site for routing. register installs a Router UrlFilter
 * whose loose check accepts everything and whose strict check requires matchesScheme and
 * matchesHost. It also adds a ConditionChecker interceptor. The HOSTS and SCHEMES arrays are read
 * as well by RouterRequest's legacy rewrites through contains.
 */
package com.zhihu.android.app.router;

import com.zhihu.android.app.router.condition.ConditionChecker;
import com.zhihu.android.app.router.interceptor.RouteInterceptor;
import com.zhihu.android.module.BaseConfig;
import com.zhihu.route.Router;
import com.zhihu.route.UrlFilter;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;

class RouterWhitelist {
    /**
     * Read only when logging is enabled; two hosts match if both belong to the same pair.
     */
    private static String[][] HOST_PAIRS = {
            {"promotion.zhihu.com", "promotion.zhihu.dev"},
            {"zhuanlan.zhihu.com", "zhuanlan.zhihu.dev"}
    };
    static final Collection<RouteInterceptor> interceptors = new LinkedHashSet<>();

    static String[] HOSTS = new String[]{"www.zhihu.com", "zhihu.com", "m.zhihu.com"};
    static String[] SCHEMES = new String[]{"http", "https"};
    static boolean enabled = true;

    static void register() {
        Router.getInstance().addUrlFilter(new UrlFilter() {
            @Override
            public boolean accepts(String scheme, String targetScheme, String host, String targetHost) {
                return true;
            }

            @Override
            public boolean acceptsStrict(String scheme, String targetScheme, String host, String targetHost) {
                return RouterWhitelist.isSameScheme(scheme, targetScheme) && matchesHost(host, targetHost);
            }
        });
        Router.getInstance().addInterceptor(new ConditionChecker());
    }

    static boolean isSameScheme(String a, String b) {
        return matchesScheme(a, b);
    }

    static boolean contains(String[] hosts, String host) {
        // A linear scan with Objects.equals, so a null host matches only a null entry, and none of
        // the shown arrays holds one.
        boolean found = false;
        for (String h : hosts) {
            if (Objects.equals(h, host)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private static boolean matchesScheme(String scheme1, String scheme2) {
        if (scheme1 == null) {
            return false;
        } else if (Objects.equals(scheme1, scheme2)) {
            return true;
        } else {
            // Different schemes match only when both are listed. For example, "http" against
            // "https" is true, while "http" against "ftp", or a null first scheme, is false.
            return contains(SCHEMES, scheme1) && contains(SCHEMES, scheme2);
        }
    }

    private static boolean matchesHost(String host, String otherHost) {
        if (host == null) {
            return false;
        } else if (Objects.equals(host, otherHost)) {
            return true;
        } else if (contains(HOSTS, host) && contains(HOSTS, otherHost)) {
            return true;
        } else if (!BaseConfig.isLogEnabled()) {
            return false;
        } else {
            // Also treat the matching .dev test hosts as the same host
            for (String[] pair : HOST_PAIRS) {
                if (contains(pair, host) && contains(pair, otherHost)) {
                    return true;
                }
            }
            return host.endsWith("zhihu.dev") && otherHost.endsWith("zhihu.dev");
        }
    }
}
