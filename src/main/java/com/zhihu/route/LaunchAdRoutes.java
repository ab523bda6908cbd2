/*
 * Registers one route to LaunchAdFragment: the bare launch_ad host with no path segments or query
 * parameters. Its empty ArrayList and LinkedHashMap are mutable, unlike the shared immutable empty
 * collections used in the account, search and web route files.
 */
package com.zhihu.route;

import com.zhihu.android.app.ui.fragment.launchad.LaunchAdFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LaunchAdRoutes {


    static final void registerLaunchAdRoutes() {

        {
            List segments = new ArrayList();
            Map queryParams = new LinkedHashMap();
            RouteDefinition routeDefinition = new RouteDefinition("zhihu://launch_ad", "zhihu", "launch_ad", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://launch_ad", routeDefinition, LaunchAdFragment.class, 100, "launch_ad"));
        }

    }

}
