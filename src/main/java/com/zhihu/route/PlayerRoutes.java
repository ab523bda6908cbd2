/*
 * Registers two parameterless custom-scheme routes, video_inline_play and video_play, each to its
 * own player fragment and both under the tag "player".
 */
package com.zhihu.route;

import com.zhihu.android.player.player.InlineVideoPlayerFragment;
import com.zhihu.android.player.player.VideoPlayerFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayerRoutes {

    static final void registerPlayerRoutes() {
        {
            // Both blocks pass fresh, empty, mutable collections, and since neither route declares
            // segments or query keys, nothing is added to them before registration.
            List segments = new ArrayList();
            Map queryParams = new LinkedHashMap();
            RouteDefinition definition = new RouteDefinition("zhihu://video_inline_play", "zhihu", "video_inline_play", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://video_inline_play", definition, InlineVideoPlayerFragment.class, 100, "player"));
        }
        {
            List segments = new ArrayList();
            Map queryParams = new LinkedHashMap();
            RouteDefinition definition = new RouteDefinition("zhihu://video_play", "zhihu", "video_play", segments, queryParams, null);
            Router.register(new RouteEntry("zhihu://video_play", definition, VideoPlayerFragment.class, 100, "player"));
        }
    }
}
