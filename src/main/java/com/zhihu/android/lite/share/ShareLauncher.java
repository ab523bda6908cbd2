/*
 * Builds analytics events for a video item's share shortcut, each tagged with extra info derived
 * from the intent's target component. start logs a Share action, and report logs an element marked
 * as exposed.
 */
package com.zhihu.android.lite.share;

import android.content.Intent;

import com.zhihu.android.app.share.ShareAnalytics;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ElementBuilder;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Module;

/**
 * Records a video card's share shortcut: shown (report) or tapped (start); with sendNow the event
 * is sent at once instead of with the next batch.
 */
public final class ShareLauncher {

    private ShareLauncher() {
    }

    /**
     * The component may be null when createIntent found no matching id; it is passed on as is.
     */
    public static void start(Intent intent, boolean sendNow) {
        ((ActionBuilder) Analytics.action(Action.Type.Share)
                .addModuleInfos(new ModuleInfoBuilder(Module.Type.VideoItem))
                .addExtraInfos(ShareAnalytics.buildExtraInfo(intent.getComponent())))
                .setInstant(sendNow)
                .build();
    }

    public static void report(Intent intent, boolean sendNow) {
        ElementBuilder builder = (ElementBuilder) Analytics.elementBuilder()
                .addModuleInfos(new ModuleInfoBuilder(Module.Type.VideoItem).markExposed())
                .addExtraInfos(ShareAnalytics.buildExtraInfo(intent.getComponent()));
        // Unlike start, the flag can only switch forcing on; with false the builder's default send
        // applies.
        if (sendNow) {
            builder.forceSend();
        }
        builder.build();
    }
}
