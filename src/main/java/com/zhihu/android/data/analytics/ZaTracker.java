/*
 * Builds analytics log entries from tracking calls and hands them to a log sender, while keeping
 * session state such as identity, experiments, launch and notification info and the last three
 * views. Each event path builds three parts and runs them through the sender's process step: a
 * base part (ID, client, network, time, experiment and A/B info), a detail part (the event's view
 * plus the tracker's previous, current and referrer views), and an extra part built from a
 * variable list of typed options. Most sub-objects come from builders that are created the first
 * time they are needed and then kept in fields. Some state is used once: a pending notification is
 * cleared after it is attached, and launch info is stored only while the field is empty. A
 * read-write lock guards the experiment maps, and flushes are limited by a one-minute in-memory
 * timer and a one-hour timer stored through ZaPreferences.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.zhihu.android.data.analytics.AnalyticsCore.AccountOption;
import com.zhihu.android.data.analytics.AnalyticsCore.AdOption;
import com.zhihu.android.data.analytics.AnalyticsCore.ButtonOption;
import com.zhihu.android.data.analytics.AnalyticsCore.ElementInfoSource;
import com.zhihu.android.data.analytics.AnalyticsCore.EventOption;
import com.zhihu.android.data.analytics.AnalyticsCore.ExtraOption;
import com.zhihu.android.data.analytics.AnalyticsCore.PaymentOption;
import com.zhihu.android.data.analytics.AnalyticsCore.PlayMediaOption;
import com.zhihu.android.data.analytics.AnalyticsCore.PlayOption;
import com.zhihu.android.data.analytics.AnalyticsCore.ReadOption;
import com.zhihu.android.data.analytics.AnalyticsCore.ReferrerOption;
import com.zhihu.android.data.analytics.AnalyticsCore.RequestOption;
import com.zhihu.android.data.analytics.AnalyticsCore.SearchOption;
import com.zhihu.android.data.analytics.AnalyticsCore.StatusOption;
import com.zhihu.android.data.analytics.AnalyticsCore.UrlOption;
import com.zhihu.android.data.analytics.builder.AccountInfoBuilder;
import com.zhihu.android.data.analytics.builder.AdInfoBuilder;
import com.zhihu.android.data.analytics.builder.AppListInfoBuilder;
import com.zhihu.android.data.analytics.builder.AppPerformanceBlockInfoBuilder;
import com.zhihu.android.data.analytics.builder.AppPerformanceInfoBuilder;
import com.zhihu.android.data.analytics.builder.AppPerformancePageLoadInfoBuilder;
import com.zhihu.android.data.analytics.builder.AppPerformanceSystemInfoBuilder;
import com.zhihu.android.data.analytics.builder.AttributeBuilder;
import com.zhihu.android.data.analytics.builder.BaseInfoFactory;
import com.zhihu.android.data.analytics.builder.ButtonInfoBuilder;
import com.zhihu.android.data.analytics.builder.CallStatusFactory;
import com.zhihu.android.data.analytics.builder.CardInfoFactory;
import com.zhihu.android.data.analytics.builder.CardShowLogEntryFactory;
import com.zhihu.android.data.analytics.builder.ClientInfoFactory;
import com.zhihu.android.data.analytics.builder.ContentInfoFactory;
import com.zhihu.android.data.analytics.builder.DetailInfoFactory;
import com.zhihu.android.data.analytics.builder.DeviceInfoFactory;
import com.zhihu.android.data.analytics.builder.EventLogEntryFactory;
import com.zhihu.android.data.analytics.builder.ExperimentFeatureBuilder;
import com.zhihu.android.data.analytics.builder.ExperimentInfoBuilder;
import com.zhihu.android.data.analytics.builder.ExtraInfoFactory;
import com.zhihu.android.data.analytics.builder.FeedSourceFactory;
import com.zhihu.android.data.analytics.builder.IDInfoFactory;
import com.zhihu.android.data.analytics.builder.ImageInfoBuilder;
import com.zhihu.android.data.analytics.builder.LaunchInfoFactory;
import com.zhihu.android.data.analytics.builder.ListInfoBuilder;
import com.zhihu.android.data.analytics.builder.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.builder.MonitorEventInfoBuilder;
import com.zhihu.android.data.analytics.builder.MonitorInfoBuilder;
import com.zhihu.android.data.analytics.builder.NetworkInfoProvider;
import com.zhihu.android.data.analytics.builder.NotificationInfoBuilder;
import com.zhihu.android.data.analytics.builder.PaymentInfoBuilder;
import com.zhihu.android.data.analytics.builder.LogEntryProvider;
import com.zhihu.android.data.analytics.builder.PlayInfoBuilder;
import com.zhihu.android.data.analytics.builder.QRCodeInfoBuilder;
import com.zhihu.android.data.analytics.builder.ReadInfoBuilder;
import com.zhihu.android.data.analytics.builder.RequestInfoBuilder;
import com.zhihu.android.data.analytics.builder.RewardInfoBuilder;
import com.zhihu.android.data.analytics.builder.SearchInfoBuilder;
import com.zhihu.android.data.analytics.builder.ServiceInfoBuilder;
import com.zhihu.android.data.analytics.builder.ShareInfoBuilder;
import com.zhihu.android.data.analytics.builder.StatusInfoBuilder;
import com.zhihu.android.data.analytics.builder.TimeInfoProvider;
import com.zhihu.android.data.analytics.builder.UrlInfoBuilder;
import com.zhihu.android.data.analytics.builder.ViewInfoBuilder;
import com.zhihu.android.data.analytics.builder.ViewLocationBuilder;
import com.zhihu.android.data.analytics.util.CpuInfoProvider;
import com.zhihu.android.data.analytics.util.DiskInfoProvider;
import com.zhihu.android.data.analytics.util.EventQueue;
import com.zhihu.android.data.analytics.util.ExternalLinkRecord;
import com.zhihu.android.data.analytics.util.MemoryInfoProvider;
import com.zhihu.android.data.analytics.util.TrackResult;
import com.zhihu.za.proto.AbInfo;
import com.zhihu.za.proto.AccountInfo;
import com.zhihu.za.proto.AccountType;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.AdInfo;
import com.zhihu.za.proto.AppListInfo;
import com.zhihu.za.proto.AppPerformanceActionInfo;
import com.zhihu.za.proto.AppPerformanceBlockInfo;
import com.zhihu.za.proto.AppPerformanceInfo;
import com.zhihu.za.proto.AppPerformancePageLoadInfo;
import com.zhihu.za.proto.AppPerformanceSystemInfo;
import com.zhihu.za.proto.Attribute;
import com.zhihu.za.proto.BaseInfo;
import com.zhihu.za.proto.ButtonInfo;
import com.zhihu.za.proto.CallStatus;
import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ClientInfo;
import com.zhihu.za.proto.ContentInfo;
import com.zhihu.za.proto.ContentStatus;
import com.zhihu.za.proto.ContentSubType;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.CouponInfo;
import com.zhihu.za.proto.CurrencyType;
import com.zhihu.za.proto.DetailInfo;
import com.zhihu.za.proto.DeviceInfo;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.ExperimentFeature;
import com.zhihu.za.proto.ExperimentInfo;
import com.zhihu.za.proto.ExtraInfo;
import com.zhihu.za.proto.HttpMethod;
import com.zhihu.za.proto.IDInfo;
import com.zhihu.za.proto.ImageInfo;
import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.ListInfo;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.ModuleInfo;
import com.zhihu.za.proto.MonitorEventInfo;
import com.zhihu.za.proto.MonitorInfo;
import com.zhihu.za.proto.NetworkInfo;
import com.zhihu.za.proto.NotificationInfo;
import com.zhihu.za.proto.PayType;
import com.zhihu.za.proto.PaymentInfo;
import com.zhihu.za.proto.Platform;
import com.zhihu.za.proto.PlayInfo;
import com.zhihu.za.proto.PlayMode;
import com.zhihu.za.proto.Product;
import com.zhihu.za.proto.QRCodeInfo;
import com.zhihu.za.proto.ReadInfo;
import com.zhihu.za.proto.RequestInfo;
import com.zhihu.za.proto.RequestSourceType;
import com.zhihu.za.proto.RewardInfo;
import com.zhihu.za.proto.ScreenDirection;
import com.zhihu.za.proto.SearchInfo;
import com.zhihu.za.proto.SearchSource;
import com.zhihu.za.proto.ServiceInfo;
import com.zhihu.za.proto.ShareInfo;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;
import com.zhihu.za.proto.TimeInfo;
import com.zhihu.za.proto.UploadSource;
import com.zhihu.za.proto.UrlInfo;
import com.zhihu.za.proto.User;
import com.zhihu.za.proto.VideoQulity;
import com.zhihu.za.proto.ViewInfo;
import com.zhihu.za.proto.ViewLocation;
import com.zhihu.za.proto.ZaLogEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the sender's callback interface so the sender created in the constructor can reach
 * this tracker, and all event methods below share the mutable view, identity, experiment and
 * notification fields declared here.
 */
class ZaTracker implements ZaLogSender.ZaLogSenderCallback, ExternalLinkRecord {

    /**
     * From here on, builder and provider fields stay null until their build method first needs
     * them; that method then creates the builder once and reuses it for the life of the tracker.
     */
    protected BaseInfoFactory baseInfoBuilder;
    protected TimeInfoProvider timeInfoProvider;
    protected NetworkInfoProvider networkInfoProvider;
    protected DeviceInfoFactory deviceInfoProvider;
    /**
     * Built once by clientInfo() from the platform, product, app name, client id and channel as
     * they are at that moment; every later call returns this same object.
     */
    protected ClientInfo cachedClientInfo;
    protected EventLogEntryFactory logEntryBuilder;
    protected Platform.Type platform;
    protected Product.Type product;
    protected String appName;
    protected Context context;
    protected ZaLogSender logSender;
    /**
     * Set by setUserInfo and copied into each ID info; together with deviceId it decides whether
     * flushWithIdentity forces a send.
     */
    protected String accountToken;
    protected AppListInfoBuilder appListInfoBuilder;
    /**
     * Public and written by callers outside this class; sessionId goes into every detail info, and
     * pageName goes into the view info of element and exposure events.
     */
    public String sessionId;
    public String pageName;
    protected String anonymousId;
    protected ExperimentInfoBuilder experimentInfoBuilder;
    protected ExperimentFeatureBuilder experimentFeatureBuilder;
    /**
     * currentView and referrerView are set from outside this class and read into each detail info,
     * while createLogEntry writes previousView after each entry; buildDetailInfo and
     * buildStatusInfo both read previousView.
     */
    public ViewInfo currentView;
    public ViewInfo referrerView;
    public ViewInfo previousView;
    protected RequestInfoBuilder requestInfoBuilder;
    protected ServiceInfoBuilder serviceInfoBuilder;
    protected ViewInfoBuilder viewInfoBuilder;
    protected StatusInfoBuilder statusInfoBuilder;
    protected CardInfoFactory cardInfoBuilder;
    protected ListInfoBuilder listInfoBuilder;
    protected ContentInfoFactory contentInfoBuilder;
    protected DetailInfoFactory detailInfoBuilder;
    protected ViewLocationBuilder viewLocationBuilder;
    protected ImageInfoBuilder imageInfoBuilder;
    protected UrlInfoBuilder urlInfoBuilder;
    protected PaymentInfoBuilder paymentInfoBuilder;
    protected ButtonInfoBuilder buttonInfoBuilder;
    protected SearchInfoBuilder searchInfoBuilder;
    protected AccountInfoBuilder accountInfoBuilder;
    protected RewardInfoBuilder rewardInfoBuilder;
    protected ShareInfoBuilder shareInfoBuilder;
    protected LaunchInfoFactory launchInfoBuilder;
    protected ModuleInfoBuilder moduleInfoBuilder;
    protected ReadInfoBuilder readInfoBuilder;
    protected PlayInfoBuilder playInfoBuilder;
    protected AttributeBuilder attributeBuilder;
    protected CallStatusFactory callStatusBuilder;
    protected MonitorEventInfoBuilder monitorEventInfoBuilder;
    protected MonitorInfoBuilder monitorInfoBuilder;
    protected QRCodeInfoBuilder qrCodeInfoBuilder;
    protected ExtraInfoFactory extraInfoBuilder;
    protected AdInfoBuilder adInfoBuilder;
    protected CardShowLogEntryFactory logEntryAssembler;
    protected FeedSourceFactory feedSourceBuilder;
    /**
     * setLaunchInfo writes this only while it is null, so the first launch info wins;
     * buildBaseInfo clears it only when called with keepLaunchInfo false and a non-null argument.
     */
    public LaunchInfo launchInfo;
    protected NotificationInfoBuilder notificationInfoBuilder;
    /**
     * Set by recordNotification and read once by buildPendingExtraInfo, which attaches it to a
     * single entry and then nulls it.
     */
    public NotificationInfo pendingNotification;
    protected AppPerformanceInfoBuilder appPerformanceInfoBuilder;
    protected AppPerformanceSystemInfoBuilder appPerformanceSystemInfoBuilder;
    protected AppPerformanceBlockInfoBuilder appPerformanceBlockInfoBuilder;
    protected AppPerformancePageLoadInfoBuilder appPerformancePageLoadInfoBuilder;
    protected IDInfoFactory idInfoBuilder;
    /**
     * Rebuilt by updateExperiments from both experiment maps and passed into every base info built
     * afterwards.
     */
    public ExperimentInfo experimentInfo;

    public AbInfo abInfo;

    protected LogEntryProvider logEntryProvider;

    protected EventQueue eventQueue = new EventQueue();

    protected User.Type userType;

    /**
     * Both maps hold experiment id to group and are read and written under dataLock; an update
     * replaces the global map as a whole but only merges into the local map.
     */
    protected ArrayMap<String, String> globalExperiments = new ArrayMap<>();
    protected ArrayMap<String, String> localExperiments = new ArrayMap<>();

    protected String deviceId;
    /**
     * -1 stands for "no usable user id"; setUserInfo falls back to it for empty or non-numeric
     * input.
     */
    protected long userIdValue = -1;
    protected boolean debugEnabled = false;
    protected boolean testEnabled = false;

    private NetworkInfo networkInfo;
    /**
     * In-memory timestamp for the one-minute gate in periodicFlush; the constructor seeds it with
     * the current time, so the first periodic run waits a full minute, while flushLogs uses its
     * own timestamp from ZaPreferences.
     */
    protected long lastFlushTime;
    private final String clientId;

    private final long sessionStartTime;

    private ConnectivityReceiver connectivityReceiver;

    /**
     * Static, so every tracker instance shares it; it starts true so the first buildNetworkInfo
     * call reads the network, and buildNetworkInfo clears it each time it reads.
     */
    static boolean networkInfoDirty = true;

    /**
     * Guards globalExperiments and localExperiments: updateExperiments writes them under the write
     * lock, and updateExperiments, getExperiments and isExperimentMatch read them under the read
     * lock.
     */
    private ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();

    /**
     * Passed to the client info factory only on the first clientInfo() call, because the result is
     * cached.
     */
    private volatile String channel;
    /**
     * Starts at 0, so the first buildSystemInfo call takes a sample; after that it samples at most
     * once per minute.
     */
    protected long lastSystemInfoTime;

    /**
     * Holds the flush task that periodicFlush starts on Android O and later; the next periodic run
     * disposes it if it is not yet disposed.
     */
    private Disposable pendingTask;

    /**
     * Picks the sender from ZAHttpClient.testMode, makes this tracker its callback, starts sender
     * setup in the background through initSender, and registers a connectivity receiver on the
     * given context.
     */
    protected ZaTracker(Context context, String appName, Platform.Type platform, Product.Type product, boolean debugEnabled, boolean testEnabled, String clientId, long sessionStartTime) {
        this.context = context;
        this.appName = appName;
        this.platform = platform;
        this.product = product;
        this.debugEnabled = debugEnabled;
        this.testEnabled = testEnabled;
        this.clientId = clientId;
        this.sessionStartTime = sessionStartTime;
        // Seeding with the current time means periodicFlush does nothing during the tracker's
        // first minute.
        lastFlushTime = System.currentTimeMillis();
        this.logSender = ZAHttpClient.testMode ?
                new LogPipeline(context) :
                new DefaultSenderGroup(context);
        this.logSender.setCallback(this);
        this.initSender();
        // Listens for CONNECTIVITY_ACTION broadcasts through the given context.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * Non-exposure element event: passes every argument on to createExposureEvent with
     * isElementExposure set to false.
     */
    public TrackResult createElementEvent(Action.Type action, Element.Type element, ElementName.Type elementName, Module.Type module, int moduleId, Module.Type parentModule, int parentModuleId, Module.Type purelistModule, int purelistModuleId, int listIndex, String targetUrl, ElementInfoSource elementInfoSource, CardInfo.Type cardType, CardInfo.FeedSource.ActionType feedActionType, List<String> feedSources, ContentType.Type contentType, ExtraOption... options) {
        return createExposureEvent(action, false, element, elementName, module, moduleId, parentModule, parentModuleId, purelistModule,
                purelistModuleId, listIndex, targetUrl, elementInfoSource, cardType, feedActionType, feedSources,
                contentType, options);
    }

    /**
     * Clears all parent, list, feed and URL arguments: parent module id gets -193740127, the value
     * the javadoc below gives as the module index default, and purelist module id and list index
     * get -1, so only the module location and the element info remain.
     */
    public TrackResult createModuleEvent(Action.Type action, Element.Type element, Module.Type module, int moduleId, ElementInfoSource elementInfoSource, ExtraOption... options) {
        return createElementEvent(action, element, null, module, moduleId, null, -193740127, null, -1, -1, null,
                elementInfoSource, null, null, null, null,
                options);
    }

    /**
     * Same as createModuleEvent, with the module index set to the -193740127 default.
     */
    @Override
    public TrackResult createModuleEventWithOptions(Action.Type action, Element.Type element, Module.Type module, ElementInfoSource elementInfoSource, ExtraOption... options) {
        return createModuleEvent(action, element, module, -193740127, elementInfoSource, options);
    }


    /**
     * Create element level event with element information
     *
     * @param action   action type
     * @param element  element type
     * @param module   module type
     * @param moduleId int value as module index, default value: -193740127
     * @param options  option array
     * @return TrackResult used to transfer the log entry ready to be sent.
     */
    public TrackResult createExposureEvent(Action.Type action, boolean isElementExposure, Element.Type element, ElementName.Type elementName, Module.Type module, int moduleId, Module.Type parentModule, int parentModuleId, Module.Type purelistModule, int purelistModuleId, int listIndex, String targetUrl, ElementInfoSource elementInfoSource, CardInfo.Type cardType, CardInfo.FeedSource.ActionType feedActionType, List<String> feedSources, ContentType.Type contentType, ExtraOption... options) {
        // This local is never reassigned, so base info for these events carries no launch info.
        LaunchInfo launchInfo = null;

        // Locations come out in the order module, parent, purelist. The purelist index is the
        // -193740127 default, no image module is passed, and the show flag is the element source's
        // recent-published flag, or false when there is no source.
        List<ViewLocation> locations = buildViewLocations(module, moduleId, parentModule, parentModuleId,
                purelistModule, null, elementInfoSource == null ? false : elementInfoSource.isRecentPublished());
        // Reads the pageName field at the time of the call.
        ViewInfo viewInfo = buildViewInfo(action, element, elementName, locations, this.pageName, isElementExposure);


        CardInfo.FeedSource feedSource = null;
        // A feed source is built only when at least one of the three feed arguments is given, so
        // plain element events carry none.
        if (feedActionType != null || feedSources != null || contentType != null) {
            feedSource = buildFeedSource(feedActionType, feedSources, contentType, null, null);
        }

        BaseInfo baseInfo = buildBaseInfo(launchInfo);
        // module and parentModule fill the deprecated builder's first two slots, targetUrl fills
        // its request-id slot, and purelistModuleId and listIndex reach buildListInfo as list size
        // and new item size. So the extra feed-item content card appears when module is set and
        // parentModule is FeedItem.
        ExtraInfo extraInfo = buildExtraInfo(module, parentModule, elementInfoSource, cardType, feedSource, targetUrl, purelistModuleId, listIndex, options);
        // createLogEntry runs the entry through the sender and only then stores viewInfo as
        // previousView.
        ZaLogEntry logEntry = createLogEntry(baseInfo, viewInfo, extraInfo);

        return new TrackResult(logEntry);

    }

    /**
     * Like createModuleEvent, but keeps the caller's exposure flag and goes straight to
     * createExposureEvent.
     */
    public TrackResult createExposureModuleEvent(Action.Type action, boolean isElementExposure, Element.Type element, Module.Type module, int moduleId, ElementInfoSource elementInfoSource, ExtraOption... options) {
        return createExposureEvent(action, isElementExposure, element, null, module, moduleId, null, -193740127, null, -1, -1, null,
                elementInfoSource, null, null, null, null,
                options);
    }

    /**
     * Exposure event with no options and the -193740127 default module index.
     */
    @Override
    public TrackResult createExposureDefault(Action.Type action, boolean isElementExposure, Element.Type element, Module.Type module, ElementInfoSource elementInfoSource) {
        return createExposureModuleEvent(action, isElementExposure, element, module, -193740127, elementInfoSource);
    }

    /**
     * Same as createExposureDefault, but passes the caller's options through.
     */
    @Override
    public TrackResult createExposureWithOptions(Action.Type action, boolean isElementExposure, Element.Type element, Module.Type module, ElementInfoSource elementInfoSource, ExtraOption... options) {
        return createExposureModuleEvent(action, isElementExposure, element, module, -193740127, elementInfoSource, options);
    }

    /**
     * Builds a notification-view entry at the system notification location. Unlike element events,
     * it goes through assembleLogEntry, carries only device and notification data in its extra
     * part, and leaves previousView unchanged.
     */
    public TrackResult createNotificationEvent(String notificationId, String title, String content, String url, long time, String channel, int notificationImportance, String extra) {

        ViewInfo viewInfo = buildViewInfo(Action.Type.ViewNotification, Element.Type.NotificationBar,
                null, null, ZaNotificationHelper.systemNotificationLocations("SystemNotification"));
        // Must run before buildPendingExtraInfo below, which reads and clears pendingNotification;
        // in the other order the entry would carry an older notification or none.
        recordNotification(notificationId, title, content, url, time, channel, notificationImportance, extra);
        BaseInfo baseInfo = buildBaseInfo(null);
        ZaLogEntry logEntry = logSender.process(assembleLogEntry(baseInfo, buildDetailInfo(viewInfo, null, false), buildPendingExtraInfo()));
        return new TrackResult(logEntry);
    }

    /**
     * Runs at most once per minute by the in-memory clock. Example: with lastFlushTime at
     * 1,000,000 ms, a call at 1,060,000 gives 1,060,000 - 60,000 = 1,000,000, which is not
     * greater, so nothing runs; a call at 1,060,001 runs and moves lastFlushTime to 1,060,001.
     */
    @Override
    public void periodicFlush() {


        long now = System.currentTimeMillis();
        final int PERIODIC_EXECUTE_INTERVAL = 1000 * 60;
        if (now - PERIODIC_EXECUTE_INTERVAL > lastFlushTime) {
            lastFlushTime = now;
            // Below Android O the work goes to ZAPeriodicExecuteService; from O on, Android limits
            // starting background services, so the same work runs on the RxJava IO scheduler
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(new Intent(context, ZAPeriodicExecuteService.class));
            } else {
                Log.i("ZaTracker", "can't startService caused Android O+, use Completable now");
                // The previous task is disposed if it is not already, and only the newest task is
                // kept in pendingTask.
                if (pendingTask != null && !pendingTask.isDisposed()) {
                    pendingTask.dispose();
                }
                // Flushes through the shared AnalyticsCore instance and then uploads the stored
                // logs; completion does nothing, and any error is printed by the error consumer.
                pendingTask = Completable.create(emitter -> {
                    AnalyticsCore.getInstance().flush();
                    LogUploader.flushLogs(context);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .subscribe(() -> {

                        }, Throwable::printStackTrace);
            }
        }
    }

    /**
     * The one-argument form never clears the launchInfo field.
     */
    protected BaseInfo buildBaseInfo(LaunchInfo launchInfo) {
        return buildBaseInfo(launchInfo, true);
    }

    /**
     * Combines freshly built ID, network and time info with the cached client info and the current
     * experimentInfo and abInfo fields.
     */
    protected BaseInfo buildBaseInfo(LaunchInfo launchInfo, boolean keepLaunchInfo) {
        if (baseInfoBuilder == null) {
            baseInfoBuilder = new BaseInfoFactory();
        }
        BaseInfo baseInfo = baseInfoBuilder.buildBaseInfo(idInfo(), clientInfo(), launchInfo, buildNetworkInfo(), buildTimeInfo(), experimentInfo, abInfo);
        // This clears the field, not the argument, so launch info passed in with keepLaunchInfo
        // false is kept in the field no longer after this entry.
        if (!keepLaunchInfo && launchInfo != null) {
            this.launchInfo = null;
        }
        return baseInfo;
    }

    /**
     * Device info is rebuilt on every call from the context and the current debug and test flags,
     * so a change from setDebugEnabled shows up in the next entry.
     */
    protected DeviceInfo buildDeviceInfo() {
        if (deviceInfoProvider == null) {
            deviceInfoProvider = new DeviceInfoFactory(context);
        }
        return deviceInfoProvider.buildDeviceInfo(context, debugEnabled, testEnabled);
    }

    /**
     * Returns null within 60 seconds of the last sample. Example: after a sample at 100,000 ms, a
     * call at 150,000 returns null, and a call at 160,001 samples CPU, memory and disk and moves
     * the mark. Callers pass the null on, so only some monitor entries carry system info.
     */
    protected AppPerformanceSystemInfo buildSystemInfo() {
        if (appPerformanceSystemInfoBuilder == null) {
            appPerformanceSystemInfoBuilder = new AppPerformanceSystemInfoBuilder();
        }
        AppPerformanceSystemInfo appPerformanceSystemInfo = null;
        if (System.currentTimeMillis() > 60 * 1000L + lastSystemInfoTime) {
            lastSystemInfoTime = System.currentTimeMillis();
            appPerformanceSystemInfo = appPerformanceSystemInfoBuilder.build(
                    CpuInfoProvider.getInstance().getCpuInfo(),
                    MemoryInfoProvider.getMemoryInfo(context),
                    DiskInfoProvider.getDiskInfo(context));
        }
        return appPerformanceSystemInfo;
    }

    /**
     * Rebuilt on every call, so changes from setDeviceId and setUserInfo show up in the next
     * entry.
     */
    protected IDInfo idInfo() {
        if (idInfoBuilder == null) {
            idInfoBuilder = new IDInfoFactory();
        }
        return idInfoBuilder.buildIDInfo(deviceId, anonymousId, userIdValue, accountToken, userType);
    }

    /**
     * Whatever the fields hold on the first call fixes the client info for the rest of the
     * tracker's life.
     */
    protected ClientInfo clientInfo() {
        if (cachedClientInfo == null) {
            cachedClientInfo = new ClientInfoFactory(context, platform, product, appName, clientId, channel)
                    .buildClientInfo();
        }
        return cachedClientInfo;
    }

    /**
     * The provider is created once with the session start time, and each call builds fresh time
     * info from it.
     */
    protected TimeInfo buildTimeInfo() {
        if (timeInfoProvider == null) {
            timeInfoProvider = new TimeInfoProvider(sessionStartTime);
        }
        return timeInfoProvider.build();
    }

    /**
     * Returns null when there is no context. Otherwise it reuses the cached network info until the
     * shared dirty flag is set, then reads the network again.
     */
    protected NetworkInfo buildNetworkInfo() {
        if (context == null) {
            return null;
        }
        if (networkInfoProvider == null) {
            networkInfoProvider = new NetworkInfoProvider();
        }

        if (networkInfo == null || networkInfoDirty) {
            // The flag is cleared before the read, so if the flag is set again during the read it
            // stays set and the next call reads again.
            networkInfoDirty = false;
            networkInfo = networkInfoProvider.build(context);
        }

        return networkInfo;
    }

    /**
     * Extra info holding only device info and the pending notification; every other slot is null.
     */
    protected ExtraInfo buildPendingExtraInfo() {
        if (extraInfoBuilder == null) {
            extraInfoBuilder = new ExtraInfoFactory();
        }

        ExtraInfo extraInfo = extraInfoBuilder.buildExtraInfo(null, buildDeviceInfo(),
                null, null, null, null,
                null, null, pendingNotification,
                null, null, null,
                null, null, null, null, null,
                null, null, null, null);
        // Clearing the notification here means it is attached to exactly one entry.
        pendingNotification = null;
        return extraInfo;
    }

    /**
     * The entry flushLogs sends: base info plus an extra part with device info only, no detail
     * part, assembled by LogEntryProvider.
     */
    protected ZaLogEntry buildUserLogEntry() {
        if (logEntryProvider == null) {
            logEntryProvider = new LogEntryProvider();
        }

        final BaseInfo baseInfo = buildBaseInfo(null);
        // These fourteen arguments select the overload that takes sub-infos directly, so only
        // device info is set.
        final ExtraInfo extraInfo = buildExtraInfo(null,
                buildDeviceInfo(), null, null,
                null, null, null,
                null, null, null,
                null, null, null, null);
        return logEntryProvider.buildZaLogEntry(baseInfo, null, extraInfo, null);
    }

    /**
     * Builds at most three module infos, in this order: a content card for a feed item, the feed
     * card, and the list module. It then passes them and the options to the option-dispatching
     * overload.
     */
    @Deprecated
    protected ExtraInfo buildExtraInfo(Module.Type parentModule, Module.Type purelistModule, ElementInfoSource elementInfoSource, CardInfo.Type cardType, CardInfo.FeedSource feedSource, String feedRequestID, int purelistModuleId, int listIndex, ExtraOption... options) {
        List<ModuleInfo> moduleInfos = null;
        // The extra content card needs a non-null first argument and FeedItem as the second. Its
        // content comes from the element source, with the remaining numbers set to -1 and the
        // remaining references set to null.
        if (parentModule != null && purelistModule == Module.Type.FeedItem) {
            List<ContentInfo> contentInfos = null;
            if (elementInfoSource != null) {
                contentInfos = new ArrayList<>();
                contentInfos.add(buildContentInfo(elementInfoSource.getContentType(), elementInfoSource.getId(), null, elementInfoSource.getName(),
                        elementInfoSource.getInfo(), null, -1, -1,
                        -1, -1, false, null, null, elementInfoSource.getAttachedInfo(), null, null, null, null, -1, -1));
            }
            ModuleInfo moduleInfo = buildModuleInfo(buildCardInfo(CardInfo.Type.Content, contentInfos, null, null, false, false, false, false), null, null);
            if (moduleInfo != null) {
                moduleInfos = new ArrayList<>();
                moduleInfos.add(moduleInfo);
            }
        }

        List<ContentInfo> contents = buildContentInfos(elementInfoSource, options);

        // The feed and list modules are added only when there is content, a card type, a feed
        // source or a request id; with none of these, even a given list index produces no list
        // module.
        if (contents != null || cardType != null || feedSource != null || !TextUtils.isEmpty(feedRequestID)) {
            if (moduleInfos == null) {
                moduleInfos = new ArrayList<>();
            }

            ModuleInfo feedModuleInfo = buildModuleInfo(buildCardInfo(cardType, contents, feedSource, feedRequestID, false, false, false, false), null, null);
            ModuleInfo listModuleInfo = buildModuleInfo(null, buildListInfo(null, purelistModuleId, listIndex, null), null);
            if (feedModuleInfo != null) {
                moduleInfos.add(feedModuleInfo);
            }
            if (listModuleInfo != null) {
                moduleInfos.add(listModuleInfo);
            }
        }

        return buildExtraInfo(moduleInfos, options);
    }

    /**
     * Walks the options once and builds one sub-info per recognised type code. A later option of
     * the same type overwrites an earlier one, and codes 5 and 8 both write monitorInfo, so
     * whichever comes later wins. Null entries and unrecognised codes are skipped, including the
     * ad code 7, which findAdInfo handles.
     */
    protected ExtraInfo buildExtraInfo(List<ModuleInfo> modules, ExtraOption... options) {
        // Device info is built even when there are no options.
        DeviceInfo deviceInfo = buildDeviceInfo();
        SearchInfo searchInfo = null;
        MonitorInfo monitorInfo = null;
        ShareInfo shareInfo = null;
        StatusInfo statusInfo = null;
        UrlInfo urlInfo = null;
        ButtonInfo buttonInfo = null;
        PaymentInfo paymentInfo = null;
        ReadInfo readInfo = null;
        PlayInfo playInfo = null;
        AccountInfo accountInfo = null;
        String referrer = null;
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                ExtraOption option = options[i];
                if (option == null) {
                    continue;
                }
                // dispatch on the option's type code
                switch (option.getOptionType()) {
                    // Each case casts the option to the class that matches its code, so an option
                    // that reports a code not matching its class would throw ClassCastException.
                    case 1:
                        UrlOption urlOption = (UrlOption) option;
                        urlInfo = buildUrlInfo(urlOption.getUrl(), urlOption.getReferrer());
                        break;
                    // Code 2 is read as a RequestOption, and its share type and refuse reason
                    // build share info.
                    case 2:
                        RequestOption reqOption = (RequestOption) option;
                        shareInfo = buildShareInfo(reqOption.getShareType(), reqOption.getRefuseReason());
                        break;
                    case 3:
                        ButtonOption buttonOption = (ButtonOption) option;
                        buttonInfo = buildButtonInfo(buttonOption.getName());
                        break;
                    // The option carries no payment channel or currency type, so both go in as
                    // null.
                    case 4:
                        PaymentOption paymentOption = (PaymentOption) option;
                        paymentInfo = buildPaymentInfo(
                                paymentOption.getReferrer(),
                                paymentOption.getTotal(),
                                paymentOption.getPayType(),
                                paymentOption.getCouponInfos(),
                                null,
                                null
                        );
                        break;
                    // Code 5 wraps a single service call in request info and then in an Ajax
                    // monitor info; if the service info is null, the service list stays null
                    // rather than empty, and the system info is null while the one-minute gate is
                    // closed.
                    case 5:
                        PlayOption playOption = (PlayOption) option;
                        ServiceInfo serviceInfo = buildServiceInfo(
                                playOption.getIdentifier(),
                                playOption.getHttpMethod(),
                                playOption.getServiceType(),
                                playOption.getServiceId(),
                                buildCallStatus(playOption.getNetStatus(), playOption.getInnerStatus(),
                                        playOption.getInnerDesc(), playOption.getDesc()),
                                playOption.getRequestNum(),
                                playOption.getSuccessNum(),
                                playOption.getFailNum(),
                                playOption.getAvgTime(), null
                        );
                        List<ServiceInfo> serviceInfos = null;
                        if (serviceInfo != null) {
                            serviceInfos = new ArrayList<>();
                            serviceInfos.add(serviceInfo);
                        }
                        RequestInfo requestInfo = buildRequestInfo(serviceInfos);
                        monitorInfo = buildMonitorInfo(
                                MonitorInfo.Type.Ajax,
                                requestInfo,
                                null,
                                null,
                                buildSystemInfo(),
                                null,
                                null
                        );
                        break;
                    // Only the type and the four counters come from the option; ids, names and
                    // counts are null or -1, and the collected flag is false.
                    case 16:
                        ReadOption readOption = (ReadOption) option;
                        readInfo = buildReadInfo(
                                readOption.getType(),
                                readOption.getReadCount(),
                                readOption.getBackCount(),
                                readOption.getReadDuration(),
                                readOption.getForwardVideoTimes(),
                                null,
                                null,
                                null,
                                null,
                                -1,
                                -1,
                                false);
                        break;
                    // Only duration and downloaded KB come from the option; the numeric slots get
                    // the same -193740127 value used as the module index default, and the other
                    // slots get null.
                    case 17:
                        PlayMediaOption playMediaOption = (PlayMediaOption) option;
                        playInfo = buildPlayInfo(
                                playMediaOption.getDuration(),
                                playMediaOption.getDownloadKB(),
                                null,
                                -193740127,
                                null,
                                -193740127,
                                null,
                                -193740127,
                                null,
                                null,
                                -193740127,
                                -193740127,
                                null);

                        break;
                    // Types, query text, query label and attached position come from the option;
                    // source, referrer, commodity and source type are null.
                    case 6:
                        SearchOption searchOption = (SearchOption) option;

                        searchInfo = buildSearchInfo(
                                searchOption.getTypes(),
                                searchOption.getQueryText(),
                                searchOption.getQueryLabel(),
                                searchOption.getAttachedPosition(),
                                null,
                                null,
                                null, null
                        );
                        break;
                    // buildStatusInfo also reads previousView, so the status is tied to the view
                    // of the last entry created before this one.
                    case 9:
                        StatusOption statusOption = (StatusOption) option;
                        statusInfo = buildStatusInfo(statusOption.getResult(), statusOption.getStatusType(), statusOption.getIds());
                        break;
                    // Each map entry becomes one custom attribute, in the map's iteration order; a
                    // null or empty map leaves the attribute list null. The result is wrapped in
                    // an Event monitor info, together with any system info sample.
                    case 8:
                        EventOption eventOption = (EventOption) option;

                        Map<String, String> attributes = eventOption.getAttributes();
                        List<Attribute> customAttributes = null;
                        if (attributes != null && attributes.size() > 0) {
                            customAttributes = new ArrayList<>();
                            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                                customAttributes.add(buildAttribute(entry.getKey(), entry.getValue()));
                            }
                        }
                        MonitorEventInfo monitorEventInfo = buildMonitorEventInfo(
                                eventOption.getEventType(),
                                eventOption.getEventName(),
                                customAttributes
                        );
                        monitorInfo = buildMonitorInfo(
                                MonitorInfo.Type.Event,
                                null,
                                monitorEventInfo,
                                null,
                                buildSystemInfo(),
                                null,
                                null
                        );
                        break;
                    // The referrer string goes straight into the extra info, with no builder in
                    // between.
                    case 19:
                        ReferrerOption referrerOption = (ReferrerOption) option;
                        referrer = referrerOption.getReferrer();
                        break;
                    case 18:
                        AccountOption accountOption = (AccountOption) option;
                        accountInfo = buildAccountInfo(
                                accountOption.getAccountType(),
                                accountOption.getAccountId(), accountOption.getReferrer());
                        break;
                }
            }
        }

        // The notification slot stays null here; only buildPendingExtraInfo fills it.
        return buildExtraInfo(modules, deviceInfo, searchInfo, accountInfo, statusInfo, urlInfo, buttonInfo, paymentInfo, null, shareInfo, monitorInfo, readInfo, playInfo, referrer);
    }

    /**
     * Passes the factory's seven trailing slots as null.
     */
    protected ExtraInfo buildExtraInfo(List<ModuleInfo> modules, DeviceInfo deviceInfo, SearchInfo searchInfo, AccountInfo accountInfo, StatusInfo statusInfo, UrlInfo urlInfo, ButtonInfo buttonInfo, PaymentInfo paymentInfo, NotificationInfo notificationInfo,
                                   ShareInfo shareInfo, MonitorInfo monitorInfo, ReadInfo readInfo, PlayInfo playInfo, String referrer) {
        if (extraInfoBuilder == null) {
            extraInfoBuilder = new ExtraInfoFactory();
        }
        return extraInfoBuilder.buildExtraInfo(modules, deviceInfo, searchInfo, accountInfo, statusInfo, urlInfo, buttonInfo,
                paymentInfo, notificationInfo, shareInfo, monitorInfo, readInfo, playInfo, referrer, null, null, null, null,
                null, null, null);
    }

    protected MonitorInfo buildMonitorInfo(MonitorInfo.Type type, RequestInfo requestInfo, MonitorEventInfo eventInfo, AppPerformanceInfo appPerformanceInfo, AppPerformanceSystemInfo appPerformanceSystemInfo, AppPerformanceBlockInfo appPerformanceBlockInfo, AppPerformancePageLoadInfo appPerformancePageLoadInfo) {
        if (monitorInfoBuilder == null) {
            monitorInfoBuilder = new MonitorInfoBuilder();
        }
        return monitorInfoBuilder.build(type, requestInfo, eventInfo, appPerformanceInfo, appPerformanceSystemInfo, appPerformanceBlockInfo, appPerformancePageLoadInfo);
    }

    /**
     * Block info carries a system info sample only when the one-minute gate in buildSystemInfo is
     * open, and null otherwise.
     */
    protected AppPerformanceBlockInfo buildBlockInfo(String stack, int blocked) {
        if (appPerformanceBlockInfoBuilder == null) {
            appPerformanceBlockInfoBuilder = new AppPerformanceBlockInfoBuilder();
        }
        return appPerformanceBlockInfoBuilder.build(stack, blocked, buildSystemInfo());
    }

    protected AppPerformanceInfo buildAppPerformanceInfo(int slowRequestCount, int slowLoadNum, long currentMemoryUsage, long maxMemoryUsageDelta) {
        if (appPerformanceInfoBuilder == null) {
            appPerformanceInfoBuilder = new AppPerformanceInfoBuilder();
        }
        return appPerformanceInfoBuilder.build(slowRequestCount, slowLoadNum, currentMemoryUsage, maxMemoryUsageDelta);
    }

    protected AppPerformancePageLoadInfo buildPageLoadInfo(List<AppPerformanceActionInfo> appPerformanceActionInfos) {
        if (appPerformancePageLoadInfoBuilder == null) {
            appPerformancePageLoadInfoBuilder = new AppPerformancePageLoadInfoBuilder();
        }
        return appPerformancePageLoadInfoBuilder.build(appPerformanceActionInfos);
    }

    protected RequestInfo buildRequestInfo(List<ServiceInfo> serviceInfos) {
        if (requestInfoBuilder == null) {
            requestInfoBuilder = new RequestInfoBuilder();
        }
        return requestInfoBuilder.build(serviceInfos);
    }

    protected ServiceInfo buildServiceInfo(String identifier, HttpMethod.Type httpMethod, ServiceInfo.Type serviceType, long serviceId,
                            CallStatus status, int requestNum, int successNum, int failNum, int avgTime, RequestSourceType.Type requestSource) {
        if (serviceInfoBuilder == null) {
            serviceInfoBuilder = new ServiceInfoBuilder();
        }
        return serviceInfoBuilder.build(identifier, httpMethod, serviceType, serviceId, status, requestNum, successNum, failNum, avgTime, requestSource);
    }

    /**
     * The five-argument form is the non-exposure default.
     */
    protected ViewInfo buildViewInfo(Action.Type action, Element.Type element, ElementName.Type elementName, List<ViewLocation> locations, String pageName) {
        return buildViewInfo(action, element, elementName, locations, pageName, false);
    }

    /**
     * The builder's last three slots are fixed at null, the -193740127 default and null.
     */
    protected ViewInfo buildViewInfo(Action.Type action, Element.Type element, ElementName.Type elementName, List<ViewLocation> locations, String pageName, boolean isElementExposure) {
        if (viewInfoBuilder == null) {
            viewInfoBuilder = new ViewInfoBuilder();
        }
        return viewInfoBuilder.buildViewInfo(action, element, elementName, locations, pageName, isElementExposure, null, -193740127, null);
    }

    /**
     * The status builder also receives previousView, so the status is tied to the view of the last
     * entry created before this one.
     */
    protected StatusInfo buildStatusInfo(StatusResult.Type result, StatusInfo.StatusType type, List<String> ids) {
        if (statusInfoBuilder == null) {
            statusInfoBuilder = new StatusInfoBuilder();
        }
        return statusInfoBuilder.build(previousView, result, type, ids);
    }

    protected CardInfo buildCardInfo(CardInfo.Type type, List<ContentInfo> contents, CardInfo.FeedSource feedSource, String requestId, boolean isAd, boolean isTop, boolean isPay, boolean isProperty) {
        if (cardInfoBuilder == null) {
            cardInfoBuilder = new CardInfoFactory();
        }
        return cardInfoBuilder.buildCardInfo(type, contents, feedSource, requestId, isAd, isTop, isPay, isProperty);
    }

    protected ListInfo buildListInfo(ListInfo.Type type, int listSize, int newItemSize, String feedId) {
        if (listInfoBuilder == null) {
            listInfoBuilder = new ListInfoBuilder();
        }
        // The list info is built with null for the second and fifth builder arguments, so only the
        // type, the list and new item sizes and the feed id are set.
        return listInfoBuilder.build(type, null, listSize, newItemSize, null, feedId);
    }

    /**
     * Returns null without creating the builder when there is no card, no list and an empty or
     * null attached-info string; callers rely on this null to skip the module.
     */
    protected ModuleInfo buildModuleInfo(CardInfo cardInfo, ListInfo listInfo, String attachedInfoBytes) {
        if (cardInfo == null && listInfo == null && TextUtils.isEmpty(attachedInfoBytes)) {
            return null;
        }
        if (moduleInfoBuilder == null) {
            moduleInfoBuilder = new ModuleInfoBuilder();
        }
        return moduleInfoBuilder.build(cardInfo, listInfo, attachedInfoBytes);
    }

    protected ContentInfo buildContentInfo(ContentType.Type type, String id, String parentId, String memberHashId, String token, String parentToken, long publishTimestamp, long actionTimestamp, int upvoteNum, int commentNum,
                            boolean isAd, String authorMemberHashId, AdInfo adInfo, int itemNum, String snippet, ContentStatus.Type statusType, ContentSubType.Type subType, String videoId, int videoCount, int picCount) {
        if (contentInfoBuilder == null) {
            contentInfoBuilder = new ContentInfoFactory();
        }
        return contentInfoBuilder.buildContentInfo(type, id, parentId, memberHashId, token, parentToken, publishTimestamp, actionTimestamp, upvoteNum, commentNum, isAd, authorMemberHashId, adInfo, itemNum, snippet, statusType, subType, videoId, videoCount, picCount);
    }

    /**
     * Returns at most one content info. With an element source, it is built from the source and
     * carries the first ad found in the options; with no source but an ad, it is an ad-only
     * content with -193740127 numbers and -1 counts; with neither, it returns null.
     */
    protected List buildContentInfos(ElementInfoSource elementInfoSource, ExtraOption... options) {
        AdInfo adInfo = findAdInfo(options);
        List contentInfos = null;
        if (elementInfoSource != null) {
            contentInfos = new ArrayList<>();
            contentInfos.add(buildContentInfo(elementInfoSource.getContentType(), elementInfoSource.getId(), elementInfoSource.getToken(), elementInfoSource.getName(),
                    elementInfoSource.getInfo(), elementInfoSource.getUrl(), elementInfoSource.getBusinessData1(), elementInfoSource.getBusinessData2(),
                    elementInfoSource.getBusinessData3(), elementInfoSource.getBusinessData4(), elementInfoSource.isRecentPublished(), elementInfoSource.getHashId(),
                    adInfo, elementInfoSource.getAttachedInfo(), null, null, null, null, -1, -1));
        } else if (adInfo != null) {
            contentInfos = new ArrayList<>();
            contentInfos.add(buildContentInfo(null, null, null, null, null, null, -193740127, -193740127, -193740127,
                    -193740127, false, null, adInfo, -193740127, null, null, null, null, -1, -1));
        }

        return contentInfos;
    }

    /**
     * The first option with code 7 wins, and any later ad options are ignored.
     */
    protected AdInfo findAdInfo(ExtraOption... options) {
        AdInfo adInfo = null;
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                ExtraOption option = options[i];
                // type code 7 marks an ad option
                if (option != null && option.getOptionType() == 7) {
                    AdOption adOption = (AdOption) option;
                    adInfo = buildAdInfo(adOption.getAdId());
                    break;
                }
            }
        }
        return adInfo;
    }

    protected AdInfo buildAdInfo(String adId) {
        if (adInfoBuilder == null) {
            adInfoBuilder = new AdInfoBuilder();
        }
        return adInfoBuilder.build(adId);
    }

    /**
     * The builder's remaining slots are fixed at null, -1, -1, false and false.
     */
    protected ViewLocation buildViewLocation(int index, Module.Type module, boolean isShow) {
        if (viewLocationBuilder == null) {
            viewLocationBuilder = new ViewLocationBuilder();
        }
        return viewLocationBuilder.buildViewLocation(index, module, isShow, null, -1, -1, false, false);
    }

    /**
     * Returns a list that may be empty but is never null, in the order module, parent, purelist,
     * image. Example: with module and purelistModule set and the others null, it returns two
     * locations, the module at moduleId and the purelist at -193740127.
     */
    protected List<ViewLocation> buildViewLocations(Module.Type module, int moduleId, Module.Type parentModule, int parentModuleId, Module.Type
            purelistModule, Module.Type imageModule, boolean isShow) {
        List<ViewLocation> locations = new ArrayList<>();
        if (module != null) {
            locations.add(buildViewLocation(moduleId, module, isShow));
        }

        if (parentModule != null) {
            locations.add(buildViewLocation(parentModuleId, parentModule, isShow));
        }
        if (purelistModule != null) {
            locations.add(buildViewLocation(-193740127, purelistModule, isShow));
        }

        if (imageModule != null) {
            locations.add(buildViewLocation(-193740127, imageModule, isShow));
        }
        return locations;
    }

    protected ImageInfo buildImageInfo(UploadSource.Type uploadSource) {
        if (imageInfoBuilder == null) {
            imageInfoBuilder = new ImageInfoBuilder();
        }
        return imageInfoBuilder.build(uploadSource);
    }

    /**
     * Launch info without a view; it is stored only if none is held yet.
     */
    @Override
    public void setLaunchInfoSimple(LaunchInfo.Source source, String sug, String url) {
        setLaunchInfo(source, null, sug, url);
    }

    /**
     * Keeps only the first launch info; later calls change nothing until buildBaseInfo clears the
     * field.
     */
    protected void setLaunchInfo(LaunchInfo.Source source, ViewInfo viewInfo, String sug, String href) {
        if (launchInfoBuilder == null) {
            launchInfoBuilder = new LaunchInfoFactory();
        }
        if (launchInfo == null) {
            launchInfo = launchInfoBuilder.buildLaunchInfo(source, viewInfo, sug, href);
        }
    }

    /**
     * Stores a launch info carrying only the URL and records a pending notification, which the
     * next buildPendingExtraInfo call attaches.
     */
    @Override
    public void trackLaunch(LaunchInfo.Source source, String notificationId, String title, String content, String url, long time, String channel, int notificationImportance, String extra) {
        setLaunchInfo(source, null, null, url);
        recordNotification(notificationId, title, content, url, time, channel, notificationImportance, extra);
    }

    protected UrlInfo buildUrlInfo(String url, String referrer) {
        if (urlInfoBuilder == null) {
            urlInfoBuilder = new UrlInfoBuilder();
        }
        return urlInfoBuilder.build(url, referrer);
    }

    protected PaymentInfo buildPaymentInfo(String referrer, double total,
                            PaymentInfo.Type payType, List<CouponInfo> couponInfos, PayType.Type payChannel, CurrencyType.Type currencyType) {
        if (paymentInfoBuilder == null) {
            paymentInfoBuilder = new PaymentInfoBuilder();
        }
        return paymentInfoBuilder.build(referrer, total, payType, couponInfos, payChannel, currencyType);
    }

    /**
     * Read by idInfo for every entry, and by flushWithIdentity to decide whether to force a send.
     */
    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The token and user type are stored as given. Example: "123" gives 123, while "" or null
     * gives -1, and "abc" prints the parse error and also gives -1.
     */
    @Override
    public void setUserInfo(String userId, String accountToken, User.Type userType) {
        this.userType = userType;
        this.accountToken = accountToken;
        if (TextUtils.isEmpty(userId)) {
            userIdValue = -1;
        } else {
            try {
                userIdValue = Long.parseLong(userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                userIdValue = -1;
            }
        }
    }

    protected ButtonInfo buildButtonInfo(String name) {
        if (buttonInfoBuilder == null) {
            buttonInfoBuilder = new ButtonInfoBuilder();
        }
        return buttonInfoBuilder.build(name);
    }

    protected ShareInfo buildShareInfo(ShareInfo.Type type, String refuseReason) {
        if (shareInfoBuilder == null) {
            shareInfoBuilder = new ShareInfoBuilder();
        }
        return shareInfoBuilder.build(type, refuseReason);
    }

    protected SearchInfo buildSearchInfo(List<ContentType.Type> types, String queryText, String queryLabel,
                           int attachedPosition, String searchSource, String searchReferrer, String searchCommodity, SearchSource.Type searchSourceType) {
        if (searchInfoBuilder == null) {
            searchInfoBuilder = new SearchInfoBuilder();
        }
        return searchInfoBuilder.build(types, queryText, queryLabel, attachedPosition, null, searchSource, searchReferrer, searchCommodity, searchSourceType);
    }

    protected AccountInfo buildAccountInfo(AccountType.Type accountType, String accountId, String referrer) {
        if (accountInfoBuilder == null) {
            accountInfoBuilder = new AccountInfoBuilder();
        }
        return accountInfoBuilder.build(accountType, accountId, referrer);
    }

    /**
     * Does nothing when the incoming map equals the stored one for that scope. A global update
     * replaces the global map, clearing it when experiments is null, whereas a local update only
     * adds or overwrites keys, so local entries are never removed here. The feature list is then
     * rebuilt from both maps, global first, and a key present in both produces two features.
     */
    @Override
    public void updateExperiments(Map<String, String> experiments, boolean isGlobal) {

        if (isGlobal && globalExperiments.equals(experiments)) {
            return;
        }

        if (!isGlobal && localExperiments.equals(experiments)) {
            return;
        }

        // The global map is cleared even when experiments is null, which lets a caller wipe all
        // global experiments.
        if ((isGlobal)) {
            try {
                dataLock.writeLock().lock();
                globalExperiments.clear();
            } finally {
                dataLock.writeLock().unlock();
            }
        }

        if (experiments != null) {
            try {
                dataLock.writeLock().lock();
                if (isGlobal) {
                    globalExperiments.putAll(experiments);
                } else {
                    localExperiments.putAll(experiments);
                }
            } finally {
                dataLock.writeLock().unlock();
            }
        }

        List<ExperimentFeature> experimentFeatures = null;
        try {
            dataLock.readLock().lock();
            // With both maps empty the feature list stays null, and experimentInfo is built from
            // null.
            if (globalExperiments.size() > 0 || localExperiments.size() > 0) {
                experimentFeatures = new ArrayList<ExperimentFeature>();
                for (Map.Entry<String, String> entry : globalExperiments.entrySet()) {
                    experimentFeatures.add(buildExperimentFeature(entry.getKey(), entry.getValue()));
                }

                for (Map.Entry<String, String> entry : localExperiments.entrySet()) {
                    experimentFeatures.add(buildExperimentFeature(entry.getKey(), entry.getValue()));
                }
            }
        } finally {
            dataLock.readLock().unlock();
        }
        // The new experiment info reaches entries through buildBaseInfo from the next event on.
        experimentInfo = buildExperimentInfo(experimentFeatures);
    }

    protected ExperimentFeature buildExperimentFeature(String id, String vid) {
        if (experimentFeatureBuilder == null) {
            experimentFeatureBuilder = new ExperimentFeatureBuilder();
        }
        return experimentFeatureBuilder.build(id, vid);
    }

    protected ExperimentInfo buildExperimentInfo(List<ExperimentFeature> experimentFeatures) {
        if (experimentInfoBuilder == null) {
            experimentInfoBuilder = new ExperimentInfoBuilder();
        }
        return experimentInfoBuilder.build(experimentFeatures);
    }

    protected QRCodeInfo buildQRCodeInfo(boolean isSuccessful, boolean isZhihuQRCode) {
        if (qrCodeInfoBuilder == null) {
            qrCodeInfoBuilder = new QRCodeInfoBuilder();
        }

        return qrCodeInfoBuilder.build(isSuccessful, isZhihuQRCode);
    }

    /**
     * Used by the notification path and builds through CardShowLogEntryFactory, while
     * createLogEntry uses EventLogEntryFactory.
     */
    protected ZaLogEntry assembleLogEntry(BaseInfo baseInfo, DetailInfo detailInfo, ExtraInfo extraInfo) {
        if (logEntryAssembler == null) {
            logEntryAssembler = new CardShowLogEntryFactory();
        }
        return logEntryAssembler.buildZaLogEntry(baseInfo, detailInfo, extraInfo, null);
    }

    /**
     * previousView is updated after the detail info is built, so each entry's detail names the
     * view that came before it; a null view leaves previousView unchanged.
     */
    protected ZaLogEntry createLogEntry(BaseInfo baseInfo, ViewInfo viewInfo, ExtraInfo extraInfo) {
        ZaLogEntry logEntry = logSender.process(buildLogEntry(baseInfo, buildDetailInfo(viewInfo, null, false), extraInfo));
        if (viewInfo != null) {
            previousView = viewInfo;
        }
        return logEntry;
    }

    protected ZaLogEntry buildLogEntry(BaseInfo baseInfo, DetailInfo detailInfo, ExtraInfo extraInfo) {
        if (logEntryBuilder == null) {
            logEntryBuilder = new EventLogEntryFactory();
        }
        return logEntryBuilder.buildZaLogEntry(baseInfo, detailInfo, extraInfo, null);
    }

    /**
     * Passes the tracker's previous, current and referrer views and the session id alongside the
     * event's own view and the collection view.
     */
    protected DetailInfo buildDetailInfo(ViewInfo originView, ViewInfo collectionView, boolean isCapture) {
        if (detailInfoBuilder == null) {
            detailInfoBuilder = new DetailInfoFactory();
        }
        return detailInfoBuilder.buildDetailInfo(originView, previousView, currentView, referrerView,
                collectionView, isCapture, sessionId);
    }

    /**
     * Later detail infos carry no referrer view until a caller sets the field again.
     */
    @Override
    public void clearReferrerView() {
        referrerView = null;
    }

    protected Attribute buildAttribute(String name, String value) {
        if (attributeBuilder == null) {
            attributeBuilder = new AttributeBuilder();
        }
        return attributeBuilder.build(name, value);
    }

    protected MonitorEventInfo buildMonitorEventInfo(MonitorEventInfo.EventType type, String eventName, List<Attribute> attributes) {
        if (monitorEventInfoBuilder == null) {
            monitorEventInfoBuilder = new MonitorEventInfoBuilder();
        }
        return monitorEventInfoBuilder.build(type, eventName, attributes);
    }

    protected CallStatus buildCallStatus(int netStatus, int innerStatus, String innerDesc, String desc) {
        if (callStatusBuilder == null) {
            callStatusBuilder = new CallStatusFactory();
        }
        return callStatusBuilder.buildCallStatus(netStatus, innerStatus, innerDesc, desc);
    }

    protected ReadInfo buildReadInfo(ReadInfo.Type type, int readCount, int backCount, long readDuration, int forwardVideoTimes,
                         String id, String token, String name, String info, int vCount, int cCount, boolean isCollected) {
        if (readInfoBuilder == null) {
            readInfoBuilder = new ReadInfoBuilder();
        }
        return readInfoBuilder.build(type, readCount, backCount, readDuration, forwardVideoTimes, id, token, name, info, vCount, cCount, isCollected);
    }

    protected PlayInfo buildPlayInfo(long duration, long downloadKB, ScreenDirection.Type direction, long timeToFirstScreen,
                         String url, long stallCount, String contentToken, long contentId, VideoQulity.Type quality,
                         PlayMode.Type playMode, long stallTime, long currentBitRateInKbps, UploadSource.Type playSource) {
        if (playInfoBuilder == null) {
            playInfoBuilder = new PlayInfoBuilder();
        }
        return playInfoBuilder.build(duration, downloadKB, direction, timeToFirstScreen, url, stallCount, contentToken, contentId, quality, playMode, stallTime, currentBitRateInKbps, playSource);
    }

    /**
     * createExposureEvent passes its content type in the third slot and null for both recommend
     * lists.
     */
    protected CardInfo.FeedSource buildFeedSource(CardInfo.FeedSource.ActionType action, List<String> request_ids, ContentType.Type feed_action_type, List<String> recommend_url, List<String> recommend_click_url) {
        if (feedSourceBuilder == null) {
            feedSourceBuilder = new FeedSourceFactory();
        }

        return feedSourceBuilder.buildFeedSource(action, request_ids, feed_action_type, recommend_url, recommend_click_url);
    }

    protected RewardInfo buildRewardInfo(int amount) {
        if (rewardInfoBuilder == null) {
            rewardInfoBuilder = new RewardInfoBuilder();
        }
        return rewardInfoBuilder.build(amount);
    }

    /**
     * Replaces any notification that has not yet been attached to an entry.
     */
    protected void recordNotification(String id, String title, String content, String url, long time, String channel, int notificationImportance, String extra) {
        if (notificationInfoBuilder == null) {
            notificationInfoBuilder = new NotificationInfoBuilder();
        }
        pendingNotification = notificationInfoBuilder.build(id, title, content, url, time, channel, notificationImportance, extra);
    }

    /**
     * The new flag takes effect the next time buildDeviceInfo runs.
     */
    @Override
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * Sends only when forced or when more than an hour has passed since the time stored through
     * ZaPreferences. Example: with a last flush at 0, now at 3,600,000 ms is not more than an
     * hour, so nothing is sent unless forced; at 3,600,001 it sends. The user entry goes straight
     * to send without the process step, and the new time is saved after send returns.
     */
    protected void flushLogs(boolean force) {
        if (context != null) {
            long last = ZaPreferences.getLastFlushTime(context);
            long now = System.currentTimeMillis();

            if (force || (now - last) > 1000 * 60 * 60) {
                logSender.send(buildUserLogEntry());
                ZaPreferences.setLastFlushTime(context, now);
            }
        }
    }

    /**
     * Subject to the one-hour gate in flushLogs.
     */
    @Override
    public void flush() {
        flushLogs(false);
    }

    /**
     * Forces a send once a device id or an account token is set; with neither, it behaves like
     * flush.
     */
    @Override
    public void flushWithIdentity() {
        flushLogs(!TextUtils.isEmpty(deviceId) || !TextUtils.isEmpty(accountToken));
    }

    /**
     * Runs SenderInitTask on the IO scheduler without waiting for it, so the constructor returns
     * before sender setup finishes.
     */
    protected void initSender() {
        Completable.create(new SenderInitTask(context))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    protected AppListInfo buildAppListInfo(List<String> appIdentifiers) {
        if (appListInfoBuilder == null) {
            appListInfoBuilder = new AppListInfoBuilder();
        }
        return appListInfoBuilder.build(appIdentifiers);
    }

    /**
     * Returns a new map each time, so callers can change it without touching the tracker; for a
     * key in both maps, the local value replaces the global one. Example: global {x=A} and local
     * {x=B} give {x=B}.
     */
    @Override
    public Map getExperiments() {
        Map experimentsCopy = new ArrayMap();
        try {
            dataLock.readLock().lock();
            if (globalExperiments.size() > 0 || localExperiments.size() > 0) {
                experimentsCopy.putAll(globalExperiments);
                experimentsCopy.putAll(localExperiments);
            }
        } finally {
            dataLock.readLock().unlock();
        }

        return experimentsCopy;
    }

    @Override
    public Platform.Type getPlatform() {
        return platform;
    }

    @Override
    public Product.Type getProduct() {
        return product;
    }

    /**
     * Looks in the global map first and does not fall back to the local map when the key is
     * global; the group comparison ignores case. Example: with global {x=A} and local {x=B}, group
     * "a" matches and "b" does not. Empty or null arguments and unknown keys return false.
     */
    @Override
    public boolean isExperimentMatch(String experiment, String group) {
        if (!TextUtils.isEmpty(experiment) && !TextUtils.isEmpty(group)) {
            try {
                dataLock.readLock().lock();
                if (globalExperiments.containsKey(experiment)) {
                    return group.equalsIgnoreCase(globalExperiments.get(experiment));
                } else if (localExperiments.containsKey(experiment)) {
                    return group.equalsIgnoreCase(localExperiments.get(experiment));
                }
            } finally {
                dataLock.readLock().unlock();
            }
        }
        return false;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
