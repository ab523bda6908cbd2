/*
 * Holds per-page timing and identity fields that callers fill in, and turns them into monitoring
 * records passed to Analytics.monitorInfo. Each report builds a HybridContext from appId, frameId
 * and pageUrl, then nests its record in HybridInfo and MonitorInfo. reportLaunchTime reads the
 * navigation timestamps and can chain into reportPageShowTime. The two JS bridge methods time a
 * message from its own timestamp to the current clock.
 */
package com.zhihu.android.app.mercury.preload;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.za.proto.HybridContext;
import com.zhihu.za.proto.HybridErrorInfo;
import com.zhihu.za.proto.HybridInfo;
import com.zhihu.za.proto.HybridJSBridgeTimeInfo;
import com.zhihu.za.proto.HybridLaunchTimeInfo;
import com.zhihu.za.proto.HybridPageShowTimeInfo;
import com.zhihu.za.proto.MonitorInfo;

public class HybridMonitor {

    public int sequence;
    public int appId;
    public String frameId;
    public String pageUrl;
    public String fakeUrl;
    public long initTimestamp;
    public long provisionalNavTimestamp;
    public long appearTimestamp;
    public long commitTimestamp;
    public long completeTimestamp;
    public long firstPaintTimestamp;
    public long firstResourceTimestamp;
    public long webReadyTimestamp;
    private long pendingShowTimestamp;
    private long showStartTimestamp;

    public void reportLaunchTime() {
        long time = completeTimestamp - appearTimestamp;
        // A launch is reported only when appearTimestamp and completeTimestamp are both set and
        // complete follows appear by less than 60000; appear 1000 and complete 3500 give 2500,
        // which is sent, while complete 900 gives -100 and nothing is sent.
        if (appearTimestamp > 0 && completeTimestamp > 0 && time > 0 && time < 60000) {
            PageLog.debug("H5Data, ",  "" +time);
            HybridContext context = new HybridContext(String.valueOf(appId), String.valueOf(frameId), "", "", pageUrl);
            HybridLaunchTimeInfo info = new HybridLaunchTimeInfo.Builder()
                    .context(context)
                    .init_timestamp(initTimestamp)
                    .view_did_appear(appearTimestamp)
                    .first_resource_return(firstResourceTimestamp)
                    .did_start_provisional_navigation(provisionalNavTimestamp)
                    .did_commit_navigation(commitTimestamp)
                    .first_meaningful_paint(firstPaintTimestamp)
                    .web_page_ready(webReadyTimestamp)
                    .did_finish_navigation(completeTimestamp)
                    .build();
            HybridInfo buildHybrid = new HybridInfo.Builder().lauch(info).build();

            MonitorInfo monitorInfo = new MonitorInfo.Builder().hybrid(buildHybrid).build();
            Analytics.monitorInfo(monitorInfo).build();
            // A page show that started before completion is closed off with completeTimestamp as
            // its end time.
            if (pendingShowTimestamp != 0 && pendingShowTimestamp < completeTimestamp) {
                reportPageShowTime(completeTimestamp);
            }
            // Clearing appearTimestamp makes a repeat call fail the check above, so each
            // appearance is reported at most once until the field is set again.
            appearTimestamp = 0;
        }
    }

    /**
     * Sends a page-show record from showStartTimestamp to the given end time, always marked as not
     * from cache and carrying fakeUrl.
     */
    public void reportPageShowTime(long endTime) {
        HybridContext context = new HybridContext(String.valueOf(appId), frameId, "", "", pageUrl);
        HybridPageShowTimeInfo info = new HybridPageShowTimeInfo.Builder()
                .context(context)
                .start_timestamp(showStartTimestamp)
                .end_timestamp(endTime)
                .is_from_cache(false)
                .fake_url(fakeUrl)
                .build();
        HybridInfo build = new HybridInfo.Builder().page_show_time(info).build();
        MonitorInfo monitorInfo = new MonitorInfo.Builder().hybrid(build).build();
        Analytics.monitorInfo(monitorInfo).build();
    }

    public void reportJsBridgeCall(BridgeMessage msg) {
        // Messages without a timestamp and base/trackZA calls are not timed.
        if (msg.getTimestamp() != 0 && (!msg.getFullName().equals("base/trackZA"))) {
            HybridContext context = new HybridContext(String.valueOf(appId), frameId, "", "", pageUrl);
            long time = System.currentTimeMillis();
            long costTime = time - msg.getTimestamp();
            // The record is sent only if the elapsed time is positive: a message stamped 1000 and
            // handled at 1200 gives 200 and is reported, while a stamp ahead of the local clock is
            // skipped.
            if (time > 0 && msg.getTimestamp() > 0 && costTime > 0) {
                // The end time reads the clock again instead of reusing time, so it can be
                // slightly later than the value the check used.
                HybridJSBridgeTimeInfo info = new HybridJSBridgeTimeInfo.Builder()
                        .context(context)
                        .type(HybridJSBridgeTimeInfo.JSType.HybridWebCallNativeTime)
                        .start_timestamp(msg.getTimestamp())
                        .end_timestamp(System.currentTimeMillis())
                        .module(msg.getModule())
                        .action(msg.getAction())
                        .build();
                HybridInfo build = new HybridInfo.Builder().js_time(info).build();
                MonitorInfo monitorInfo = new MonitorInfo.Builder().hybrid(build).build();
                Analytics.monitorInfo(monitorInfo).build();
            }
        }
    }

    /**
     * Sends an error record with the given type, code and description under the current page
     * context, without checking any of them.
     */
    public void reportError(HybridErrorInfo.ErrorType errorType, String errorCode, String description) {
        HybridContext context = new HybridContext(String.valueOf(appId), frameId, "", "", pageUrl);
        HybridErrorInfo info = new HybridErrorInfo.Builder().
                error_type(errorType)
                .error_code(errorCode)
                .error_description(description)
                .context(context).build();
        HybridInfo build = new HybridInfo.Builder().error(info).build();
        MonitorInfo monitorInfo = new MonitorInfo.Builder().hybrid(build).build();
        Analytics.monitorInfo(monitorInfo).build();
    }

    public void reportJsBridgeTime(BridgeMessage message) {
        // Unlike reportJsBridgeCall, this accepts a null message, also skips base/supportAction
        // and base/supportEvent, and does not require a positive elapsed time.
        if (message != null && message.getTimestamp() != 0 && (!("base/trackZA").equals(message.getFullName()))
                && (!("base/supportAction").equals(message.getFullName()))
                && (!("base/supportEvent").equals(message.getFullName()))) {
            HybridContext context = new HybridContext(String.valueOf(appId), frameId, "", "", pageUrl);
            HybridJSBridgeTimeInfo info = new HybridJSBridgeTimeInfo.Builder()
                    .module(message.getModule())
                    .action(message.getAction())
                    .context(context)
                    .start_timestamp(message.getTimestamp())
                    .end_timestamp(System.currentTimeMillis())
                    .type(HybridJSBridgeTimeInfo.JSType.HybridWebCallNativeTime).build();
            HybridInfo build = new HybridInfo.Builder().js_time(info).build();
            MonitorInfo monitorInfo = new MonitorInfo.Builder().hybrid(build).build();
            Analytics.monitorInfo(monitorInfo).build();
        }
    }

    @Override
    public String toString() {
        // Labels and values are joined with no separators, so appId 5 and frameId f1 print as
        // appId5frameIdf1start...
        return "appId" + appId + "frameId" + frameId + "start" + provisionalNavTimestamp
                + "==pageCommitVisible:" + commitTimestamp + "==appear:" + appearTimestamp
                + "===complete:"
                + completeTimestamp;
    }
}
