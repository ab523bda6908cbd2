/*
 * Static entry point for analytics. It creates event builders, forwards user, property, session,
 * flush and reset calls to AnalyticsCore, and holds the switches that the builders read. Every
 * builder gets the same EventHandler, a ZaLogEventBuilder over the core's tracker, which
 * getInstance creates lazily on the first builder call. init reloads the custom server URL, may
 * turn on debug mode, initialises the core and then drops the cached instance. level and
 * trackingEnabled are read when build runs, not when a builder is created, so a change also
 * affects builders made earlier that are not yet built.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.data.analytics.extra.EventExtra;
import com.zhihu.android.data.analytics.extra.ExtraInfo;
import com.zhihu.android.data.analytics.extra.LayerExtra;
import com.zhihu.android.data.analytics.extra.TypeExtra;
import com.zhihu.android.data.analytics.util.AnalyticsRecordSupplier;
import com.zhihu.android.data.analytics.util.EventHandler;
import com.zhihu.android.data.analytics.util.Log2;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.MonitorInfo;
import com.zhihu.za.proto.Platform;
import com.zhihu.za.proto.Product;
import com.zhihu.za.proto.User;

import java.util.Map;

public class Analytics {
    private static boolean enabled = false;
    /**
     * Starts at NONE, which no builder's build switch lists, so nothing is recorded until setLevel
     * is called.
     */
    static AnalyticsLevel level = AnalyticsLevel.NONE;
    /**
     * Among the builders, only MonitorBuilder.build reads this; when it is false, build returns a
     * result holding null without recording.
     */
    static boolean trackingEnabled = true;
    private EventHandler processor;
    private static Analytics instance;

    private Analytics(AnalyticsCore core) {
        // The core's tracker must be a ZaTracker, otherwise this cast throws ClassCastException on
        // the first builder call.
        processor = new ZaLogEventBuilder((ZaTracker) core.tracker);
    }

    public static ActionBuilder action(Action.Type type) {
        return getInstance().createActionBuilder().setActionType(type);
    }

    /**
     * Wraps the single extra in a one-element array and casts the chained result back; it is the
     * MonitorBuilder just created.
     */
    public static MonitorBuilder monitor(EventExtra event) {
        return (MonitorBuilder) getInstance().createMonitorBuilder().addExtras(new ExtraInfo[]{event});
    }

    public static MonitorBuilder monitorByLayer(LayerExtra layer) {
        return (MonitorBuilder) getInstance().createMonitorBuilder().addExtras(new ExtraInfo[]{layer});
    }

    public static MonitorBuilder monitorByType(TypeExtra type) {
        return (MonitorBuilder) getInstance().createMonitorBuilder().addExtras(new ExtraInfo[]{type});
    }

    public static MonitorBuilder monitorInfo(MonitorInfo info) {
        return getInstance().createMonitorBuilder().setMonitorInfo(info);
    }

    public static ViewBuilder view(String tag) {
        return getInstance().createViewBuilder().setTag(tag);
    }

    public static void init(Context context, String clientId, Platform.Type platform,
                            Product.Type product, boolean testMode, boolean autoStartView, String channel,
                            long inactiveInterval) {
        // Must run before checkDebugState, which reads this URL.
        ZAHttpClient.customBaseUrl = ZaPreferences.getCustomBaseUrl(context);
        checkDebugState();
        // The core must be initialised before any builder call, since getInstance wraps the core's
        // tracker on first use; a later init drops that wrapper, so builders use the new tracker.
        AnalyticsCore.init(context, clientId, platform, product, testMode, autoStartView,
                channel, inactiveInterval);
        instance = null;
    }

    /**
     * Stores the suppliers array as the view's tag under R.id.tag_layer. A null container is
     * ignored, and a call with no suppliers stores an empty array.
     */
    public static void setLayers(View container, AnalyticsRecordSupplier... analyticsRecordSuppliers) {
        if (container != null) {
            container.setTag(R.id.tag_layer, analyticsRecordSuppliers);
        }
    }

    public static void setLevel(AnalyticsLevel l) {
        level = l;
    }

    public static void setUser(String key, String id, User.Type type) {
        AnalyticsCore.getInstance().setUser(key, id, type);
    }

    public static void setProperties(Map<String, String> properties, boolean merge) {
        AnalyticsCore.getInstance().setProperties(properties, merge);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean hasSuperProperty(String key, String id) {
        return AnalyticsCore.getInstance().hasSuperProperty(key, id);
    }

    public static ActionBuilder actionBuilder() {
        return getInstance().createActionBuilder();
    }

    public static void setUserId(String id) {
        AnalyticsCore.getInstance().setUserId(id);
    }

    /**
     * Sets the HTTP client's test mode and the log switch to the same value in one call.
     */
    public static void setDebugMode(boolean enable) {
        ZAHttpClient.testMode = enable;
        Log2.debug = enable;
    }

    public static ElementBuilder elementBuilder() {
        return getInstance().createElementBuilder();
    }

    public static void setTrackingEnabled(boolean enable) {
        trackingEnabled = enable;
    }

    public static ContentBuilder contentBuilder() {
        return getInstance().createContentBuilder();
    }

    public static void flush() {
        AnalyticsCore.getInstance().flush();
    }

    public static String getSessionId() {
        return AnalyticsCore.getInstance().getSessionId();
    }

    public static void reset() {
        AnalyticsCore.getInstance().reset();
    }

    public static Map getSuperProperties() {
        return AnalyticsCore.getInstance().getSuperProperties();
    }

    private ActionBuilder createActionBuilder() {
        return new ActionBuilder(processor);
    }

    private ElementBuilder createElementBuilder() {
        return new ElementBuilder(processor);
    }

    private ViewBuilder createViewBuilder() {
        return new ViewBuilder(processor);
    }

    private MonitorBuilder createMonitorBuilder() {
        return new MonitorBuilder(processor);
    }

    private ContentBuilder createContentBuilder() {
        return new ContentBuilder(processor);
    }

    /**
     * Synchronized so that two threads making the first builder call at the same time cannot
     * create two handlers.
     */
    private synchronized static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics(AnalyticsCore.getInstance());
        }
        return instance;
    }

    /**
     * Only ever switches debug mode on; with a null or empty custom URL, the current setting is
     * left unchanged.
     */
    private static void checkDebugState() {
        if (!TextUtils.isEmpty(ZAHttpClient.customBaseUrl)) {
            setDebugMode(true);
        }
    }
}
