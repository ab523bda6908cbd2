/*
 * Builds six route entries in one static method, each pairing a URL template with a fragment class
 * and passing it to Router.register. Every block follows the same steps. It lists the path
 * segments, which are always empty here because each route is a bare host, and fills a map of
 * query parameters keyed by the URL query key. It then wraps both in a RouteDefinition with scheme
 * and host split out and registers a RouteEntry whose key repeats the template. The template
 * string is written twice per block, so an edit to one copy must be made to the other.
 */
package com.zhihu.route;

import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.app.ui.fragment.account.ResetPasswordFragment;
import com.zhihu.android.app.ui.fragment.account.WechatOauthFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
    static final void registerAccountRoutes() {
        {
            List segments = Collections.emptyList();
            // Capacity 2 with load factor 1.0 gives a threshold of 2 × 1.0 = 2, so both puts below
            // fit without the table resizing.
            Map queryParams = new HashMap(2, 1.0f);
            {
                String label = "type";
                String source = "type={extra_what_password_type:int}";
                // The map key is the query key "type", while the third argument names the
                // placeholder, so in ?type=3 the value 3 belongs to extra_what_password_type,
                // declared as int.
                queryParams.put(label, new QueryParam(source, label, "extra_what_password_type", null, "int", true, false, null));
            }
            {
                String label = "callback";
                String source = "callback={extra_callback_url_string}";
                queryParams.put(label, new QueryParam(source, label, "extra_callback_url_string", null, "string", true, false, null));
            }
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://reset_password2?type={extra_what_password_type:int}&callback={extra_callback_url_string}", "zhihu", "reset_password2", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://reset_password2?type={extra_what_password_type:int}&callback={extra_callback_url_string}", routeDefinition, ResetPasswordFragment.class, 100, "account"));
        }
        {
            List segments = Collections.emptyList();
            Map queryParams = new HashMap(1, 1.0f);
            {
                String label = "extra_is_login";
                String source = "{extra_is_login:boolean=true}";
                // The template has no key= prefix, so the label is the placeholder name itself,
                // and the fourth argument carries the default from "=true" as the string "true".
                queryParams.put(label, new QueryParam(source, label, "extra_is_login", "true", "boolean", true, false, null));
            }
            // The signin entry and the signup entry in the next block share this shape and
            // fragment and differ only in the default, "true" here and "false" there.
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://signin/?{extra_is_login:boolean=true}", "zhihu", "signin", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://signin/?{extra_is_login:boolean=true}", routeDefinition, NewLoginFragment.class, 100, "account"));
        }
        {
            List segments = Collections.emptyList();
            Map queryParams = new HashMap(1, 1.0f);
            {
                String label = "extra_is_login";
                String source = "{extra_is_login:boolean=false}";
                queryParams.put(label, new QueryParam(source, label, "extra_is_login", "false", "boolean", true, false, null));
            }
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://signup/?{extra_is_login:boolean=false}", "zhihu", "signup", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://signup/?{extra_is_login:boolean=false}", routeDefinition, NewLoginFragment.class, 100, "account"));
        }
        {
            List segments = Collections.emptyList();
            Map queryParams = new HashMap(1, 1.0f);
            {
                String label = "extra_is_password";
                String source = "{extra_is_password:boolean=true}";
                queryParams.put(label, new QueryParam(source, label, "extra_is_password", "true", "boolean", true, false, null));
            }
            // This uses the same host as the first signin entry but is keyed on extra_is_password;
            // the two RouteEntry keys differ, so both are registered.
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://signin/?{extra_is_password:boolean=true}", "zhihu", "signin", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://signin/?{extra_is_password:boolean=true}", routeDefinition, NewLoginFragment.class, 100, "account"));
        }
        {
            List segments = Collections.emptyList();
            Map queryParams = new HashMap(1, 1.0f);
            {
                String label = "extra_is_password";
                String source = "{extra_is_password:boolean=false}";
                queryParams.put(label, new QueryParam(source, label, "extra_is_password", "false", "boolean", true, false, null));
            }
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://signup/?{extra_is_password:boolean=false}", "zhihu", "signup", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://signup/?{extra_is_password:boolean=false}", routeDefinition, NewLoginFragment.class, 100, "account"));
        }
        {
            List segments = Collections.emptyList();
            // With no query parameters, the immutable shared empty map is used instead of a sized
            // HashMap.
            Map queryParams = Collections.emptyMap();
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://wechat_oauth", "zhihu", "wechat_oauth", segments, queryParams, null);
            // Unlike every other entry in this method, this one carries the tag "social_oath"
            // rather than "account".
            Router.register(new RouteEntry("zhihu://wechat_oauth", routeDefinition, WechatOauthFragment.class, 100, "social_oath"));
        }
    }
}
