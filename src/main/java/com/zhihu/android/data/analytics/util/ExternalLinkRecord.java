/*
 * Contract of the tracker beneath the facade, with three groups of calls. The first records
 * element events and exposures from an action, an element, a module and an ElementInfoSource,
 * optionally with ExtraOptions, and returns a TrackResult. The second sets state: the device, the
 * user, the launch, the experiments and debug mode. The third flushes what has been collected.
 */
package com.zhihu.android.data.analytics.util;

import com.zhihu.android.data.analytics.AnalyticsCore.ElementInfoSource;
import com.zhihu.android.data.analytics.AnalyticsCore.ExtraOption;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.Platform;
import com.zhihu.za.proto.Product;
import com.zhihu.za.proto.User;

import java.util.Map;

/**
 * The tracker behind the facade: it keeps the session, the user, the launch and the experiments,
 * and records element events.
 */
public interface ExternalLinkRecord {
    TrackResult createModuleEventWithOptions(Action.Type action, Element.Type element, Module.Type module, ElementInfoSource elementInfoSource, ExtraOption... options);

    /**
     * Takes the same inputs as createExposureWithOptions except that no ExtraOption is passed.
     */
    TrackResult createExposureDefault(Action.Type action, boolean isElementExposure, Element.Type element, Module.Type module, ElementInfoSource elementInfoSource);

    TrackResult createExposureWithOptions(Action.Type action, boolean isElementExposure, Element.Type element, Module.Type module, ElementInfoSource elementInfoSource, ExtraOption... options);

    void periodicFlush();

    void setLaunchInfoSimple(LaunchInfo.Source source, String sug, String url);

    /**
     * Takes the full notification details of a launch, while setLaunchInfoSimple takes only a
     * source, a sug and a url.
     */
    void trackLaunch(LaunchInfo.Source source, String notificationId, String title, String content, String url, long time, String channel, int notificationImportance, String extra);

    void setDeviceId(String deviceId);

    /**
     * The user id, account token and user type are set together in one call.
     */
    void setUserInfo(String userId, String accountToken, User.Type userType);

    void updateExperiments(Map<String, String> experiments, boolean isGlobal);

    void clearReferrerView();

    void setDebugEnabled(boolean debugEnabled);

    void flush();

    void flushWithIdentity();

    /**
     * Declared with the raw Map type, so callers get no key or value types and must cast.
     */
    Map getExperiments();

    Platform.Type getPlatform();

    Product.Type getProduct();

    boolean isExperimentMatch(String experiment, String group);

    String getSessionId();
}
