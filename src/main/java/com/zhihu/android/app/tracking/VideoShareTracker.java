/*
 * Builds a Share action for shares started from a video card, with a VideoItem module and the
 * target's share type as extra info.
 */
package com.zhihu.android.app.tracking;

import android.content.ComponentName;

import com.zhihu.android.app.share.ShareAnalytics;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Module;

/** Records a share target picked from the share sheet that a video card opened. */
public class VideoShareTracker {

    /**
     * A null target is recorded with share type Unknown by ShareAnalytics.
     */
    public static void trackShare(boolean fromVideoHolder, ComponentName target) {
        // Shares started anywhere else record nothing.
        if (!fromVideoHolder) {
            return;
        }
        ((ActionBuilder) Analytics.action(Action.Type.Share)
                .addModuleInfos(new ModuleInfoBuilder(Module.Type.VideoItem))
                .addExtraInfos(ShareAnalytics.buildExtraInfo(target))).build();
    }
}
