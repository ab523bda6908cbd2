/*
 * A single shared instance wraps one tracker and forwards each call to it: user and account,
 * experiment properties, element events, launches and flushing. Before init the tracker field is
 * null, so only getSessionId, getProduct and getPlatform answer then, with null; every other
 * method needs the tracker. Each init builds a fresh ZaTracker, so a second call drops the earlier
 * tracker with its session and user state. The nested option classes are final-field holders
 * handed to recordEvent, each tagged with its own option type number.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;

import com.zhihu.android.data.analytics.util.ExternalLinkRecord;
import com.zhihu.android.data.analytics.util.TrackResult;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.AccountType;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.CouponInfo;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.HttpMethod;
import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.MonitorEventInfo;
import com.zhihu.za.proto.PaymentInfo;
import com.zhihu.za.proto.Platform;
import com.zhihu.za.proto.Product;
import com.zhihu.za.proto.ReadInfo;
import com.zhihu.za.proto.ServiceInfo;
import com.zhihu.za.proto.ShareInfo;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;
import com.zhihu.za.proto.User;

import java.util.List;
import java.util.Map;

/**
 * The core of the log library: it owns the tracker that keeps the session and user state and
 * builds the entries. init creates the tracker; until then there is none.
 */
public class AnalyticsCore {
    /**
     * Created when the class loads, so getInstance never returns null, even before init.
     */
    private static final AnalyticsCore instance = new AnalyticsCore();

    /**
     * Declared as ExternalLinkRecord, but init only ever assigns a ZaTracker here; trackPushLaunch
     * relies on that when it casts.
     */
    ExternalLinkRecord tracker;

    public static AnalyticsCore getInstance() {
        return instance;
    }

    public static void init(Context context, String clientId, Platform.Type platform, Product.Type product,
                            boolean testMode, boolean autoStartView, String channel, long inactiveInterval) {
        // The application context is used for the tracker and its package name, so the caller's
        // activity or service context is not held.
        Context appContext = context.getApplicationContext();
        instance.tracker = new ZaTracker(appContext, appContext.getPackageName(), platform, product, testMode, testMode,
                clientId, System.currentTimeMillis());
        // The client id names this install in the id info of every entry.
        instance.tracker.setDeviceId(clientId);
    }

    /**
     * The account token, the user id and the kind of user of the events that follow.
     */
    public void setUser(String accountToken, String userId, User.Type type) {
        // The tracker takes the user id first and the token second, the reverse of this method's
        // parameters.
        tracker.setUserInfo(userId, accountToken, type);
    }

    public void setUserId(String userId) {
        // Sets only the id: the token is passed as null and the kind is fixed to People.
        tracker.setUserInfo(userId, null, User.Type.People);
    }

    /**
     * Super properties are the experiments every entry carries: merged into the local ones, or
     * replacing the global ones.
     */
    public void setProperties(Map<String, String> properties, boolean merge) {
        // The tracker's second argument is the opposite of merge; passing merge straight through
        // would swap the two behaviours.
        tracker.updateExperiments(properties, !merge);
    }

    /** Whether the user gets push messages, carried by every entry as the "push_enabled" property. */
    public void setPushEnabled(boolean enabled) {
        // Merging keeps the other properties; the value is the string "true" or "false".
        setProperties(java.util.Collections.singletonMap("push_enabled", String.valueOf(enabled)), true);
    }

    public boolean hasSuperProperty(String key, String value) {
        return tracker.isExperimentMatch(key, value);
    }

    public Map getSuperProperties() {
        // The map is raw-typed and returned as the tracker gives it.
        return tracker.getExperiments();
    }

    /**
     * Records an element event; isElementExposure marks an element that was shown rather than
     * acted on.
     */
    public TrackResult recordEvent(Action.Type action, boolean isElementExposure, Element.Type element, Module.Type module,
                                   ElementInfoSource source, ExtraOption... options) {
        // This overload goes to the exposure builder, which takes the exposure flag; the one below
        // goes to the module event builder, which has none. options may be empty.
        return tracker.createExposureWithOptions(action, isElementExposure, element, module, source, options);
    }

    public TrackResult recordEvent(Action.Type action, Element.Type element, Module.Type module, ElementInfoSource source,
                                   ExtraOption... options) {
        return tracker.createModuleEventWithOptions(action, element, module, source, options);
    }

    /**
     * Remembers how the app was opened; the next page view reports it once.
     */
    public void recordLaunch(LaunchInfo.Source source, String packageName, String url) {
        // Only source, package name and URL are passed, unlike trackPushLaunch, which also fills
        // the notification fields.
        tracker.setLaunchInfoSimple(source, packageName, url);
    }

    /**
     * An app opened from elsewhere; the next page view reports it once.
     */
    public void trackAppLaunch(LaunchInfo.Source source, String packageName, String url) {
        // Same as recordLaunch; both names reach the same tracker call.
        recordLaunch(source, packageName, url);
    }

    /**
     * An app opened by tapping a push: the next page view reports the launch and the push once.
     */
    public void trackPushLaunch(String notificationId, String action, String title, String url, long sendAt,
                                String content, int contentType, String contentToken) {
        // The arguments follow the tracker's order, not this method's: title and content come
        // before url, action after sendAt, and the last two are fixed to 0 and null; the source is
        // always Notification.
        tracker.trackLaunch(LaunchInfo.Source.Notification, notificationId, title, content, url, sendAt, action, 0, null);
        // The cast relies on init having created a ZaTracker.
        ZaTracker state = (ZaTracker) tracker;
        // Runs after trackLaunch, so the content type and token are laid over whatever pending
        // notification is there then; pendingNotification must not be null here, as newBuilder is
        // called on it.
        state.pendingNotification = state.pendingNotification.newBuilder()
                .type(ContentType.Type.fromValue(contentType)).content_token(contentToken).build();
    }

    public void flush() {
        tracker.flush();
    }

    public void onPeriodicExecute() {
        // The periodic path uses flushWithIdentity rather than the plain flush used by flush().
        tracker.flushWithIdentity();
    }

    /**
     * Forgets the user and the referrer view.
     */
    public void reset() {
        // The user becomes a Guest with no id and no token; experiments and the session are not
        // touched here.
        tracker.setUserInfo(null, null, User.Type.Guest);
        tracker.clearReferrerView();
    }

    public String getSessionId() {
        // Returns null before init instead of throwing, since the tracker is checked first;
        // getProduct and getPlatform below do the same.
        return tracker != null ? tracker.getSessionId() : null;
    }

    public Product.Type getProduct() {
        return tracker != null ? tracker.getProduct() : null;
    }

    public Platform.Type getPlatform() {
        return tracker != null ? tracker.getPlatform() : null;
    }

    /**
     * An extra part of an element event; its type says which part of the entry it fills.
     */
    public abstract static class ExtraOption {
        /**
         * Each subclass returns its own fixed number, 1 to 9 and then 16 to 19 for ReadOption
         * onward; a new option needs a number none of these uses.
         */
        public abstract int getOptionType();
    }

    /**
     * The link an event opens and where it was opened from.
     */
    public static class UrlOption extends ExtraOption {
        private final String url;
        private final String referrer;

        public UrlOption(String url, String referrer) {
            this.url = url;
            this.referrer = referrer;
        }

        public String getUrl() {
            return url;
        }

        public String getReferrer() {
            return referrer;
        }

        @Override
        public int getOptionType() {
            return 1;
        }
    }

    /**
     * The channel of a share and why it was refused.
     */
    public static class RequestOption extends ExtraOption {
        private final ShareInfo.Type shareType;
        private final String refuseReason;

        public RequestOption(ShareInfo.Type shareType, String refuseReason) {
            this.shareType = shareType;
            this.refuseReason = refuseReason;
        }

        public ShareInfo.Type getShareType() {
            return shareType;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        @Override
        public int getOptionType() {
            return 2;
        }
    }

    /**
     * The button an event comes from.
     */
    public static class ButtonOption extends ExtraOption {
        private final String name;

        public ButtonOption(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public int getOptionType() {
            return 3;
        }
    }

    /**
     * A payment.
     */
    public static class PaymentOption extends ExtraOption {
        private final String referrer;
        private final double total;
        private final PaymentInfo.Type payType;
        private final List<CouponInfo> couponInfos;

        public PaymentOption(String referrer, double total, PaymentInfo.Type payType, List<CouponInfo> couponInfos) {
            this.referrer = referrer;
            this.total = total;
            this.payType = payType;
            // The list is kept as given, not copied, so later changes by the caller show through.
            this.couponInfos = couponInfos;
        }

        public String getReferrer() {
            return referrer;
        }

        public double getTotal() {
            return total;
        }

        public PaymentInfo.Type getPayType() {
            return payType;
        }

        public List<CouponInfo> getCouponInfos() {
            return couponInfos;
        }

        @Override
        public int getOptionType() {
            return 4;
        }
    }

    /**
     * A call to a service and how it went.
     */
    public static class PlayOption extends ExtraOption {
        private final String identifier;
        private final HttpMethod.Type httpMethod;
        private final ServiceInfo.Type serviceType;
        private final long serviceId;
        private final int netStatus;
        private final int innerStatus;
        private final String innerDesc;
        private final String desc;
        private final int requestNum;
        private final int successNum;
        private final int failNum;
        private final int avgTime;

        /**
         * Twelve positional arguments, six of them ints (netStatus, innerStatus, requestNum,
         * successNum, failNum, avgTime), so swapped counts still compile; order is checked only by
         * position.
         */
        public PlayOption(String identifier, HttpMethod.Type httpMethod, ServiceInfo.Type serviceType, long serviceId, int netStatus, int innerStatus, String innerDesc, String desc, int requestNum, int successNum, int failNum, int avgTime) {
            this.identifier = identifier;
            this.httpMethod = httpMethod;
            this.serviceType = serviceType;
            this.serviceId = serviceId;
            this.netStatus = netStatus;
            this.innerStatus = innerStatus;
            this.innerDesc = innerDesc;
            this.desc = desc;
            this.requestNum = requestNum;
            this.successNum = successNum;
            this.failNum = failNum;
            this.avgTime = avgTime;
        }

        public String getIdentifier() {
            return identifier;
        }

        public HttpMethod.Type getHttpMethod() {
            return httpMethod;
        }

        public ServiceInfo.Type getServiceType() {
            return serviceType;
        }

        public long getServiceId() {
            return serviceId;
        }

        public int getNetStatus() {
            return netStatus;
        }

        public int getInnerStatus() {
            return innerStatus;
        }

        public String getInnerDesc() {
            return innerDesc;
        }

        public String getDesc() {
            return desc;
        }

        public int getRequestNum() {
            return requestNum;
        }

        public int getSuccessNum() {
            return successNum;
        }

        public int getFailNum() {
            return failNum;
        }

        public int getAvgTime() {
            return avgTime;
        }

        @Override
        public int getOptionType() {
            return 5;
        }
    }

    /**
     * A search.
     */
    public static class SearchOption extends ExtraOption {
        private final List<ContentType.Type> types;
        private final String queryText;
        private final String queryLabel;
        private final int attachedPosition;

        public SearchOption(List<ContentType.Type> types, String queryText, String queryLabel, int attachedPosition) {
            // The types list is kept as given, not copied.
            this.types = types;
            this.queryText = queryText;
            this.queryLabel = queryLabel;
            this.attachedPosition = attachedPosition;
        }

        public List<ContentType.Type> getTypes() {
            return types;
        }

        public String getQueryText() {
            return queryText;
        }

        public String getQueryLabel() {
            return queryLabel;
        }

        public int getAttachedPosition() {
            return attachedPosition;
        }

        @Override
        public int getOptionType() {
            return 6;
        }
    }

    /**
     * The ad a content belongs to.
     */
    public static class AdOption extends ExtraOption {
        private final String adId;

        public AdOption(String adId) {
            this.adId = adId;
        }

        public String getAdId() {
            return adId;
        }

        @Override
        public int getOptionType() {
            return 7;
        }
    }

    /**
     * A named monitor event with its attributes.
     */
    public static class EventOption extends ExtraOption {
        private final MonitorEventInfo.EventType eventType;
        private final String eventName;
        private final Map<String, String> attributes;

        public EventOption(MonitorEventInfo.EventType eventType, String eventName, Map<String, String> attributes) {
            this.eventType = eventType;
            this.eventName = eventName;
            // The attributes map is kept as given, not copied, so later changes by the caller show
            // through.
            this.attributes = attributes;
        }

        public MonitorEventInfo.EventType getEventType() {
            return eventType;
        }

        public String getEventName() {
            return eventName;
        }

        public Map<String, String> getAttributes() {
            return attributes;
        }

        @Override
        public int getOptionType() {
            return 8;
        }
    }

    /**
     * The result of an operation.
     */
    public static class StatusOption extends ExtraOption {
        private final StatusResult.Type result;
        private final StatusInfo.StatusType statusType;
        private final List<String> ids;

        public StatusOption(StatusResult.Type result, StatusInfo.StatusType statusType, List<String> ids) {
            this.result = result;
            this.statusType = statusType;
            // The ids list is kept as given, not copied.
            this.ids = ids;
        }

        public StatusResult.Type getResult() {
            return result;
        }

        public StatusInfo.StatusType getStatusType() {
            return statusType;
        }

        public List<String> getIds() {
            return ids;
        }

        @Override
        public int getOptionType() {
            return 9;
        }
    }

    /**
     * A reading session.
     */
    public static class ReadOption extends ExtraOption {
        private final ReadInfo.Type type;
        private final int readCount;
        private final int backCount;
        private final long readDuration;
        private final int forwardVideoTimes;

        public ReadOption(ReadInfo.Type type, int readCount, int backCount, long readDuration, int forwardVideoTimes) {
            this.type = type;
            this.readCount = readCount;
            this.backCount = backCount;
            this.readDuration = readDuration;
            this.forwardVideoTimes = forwardVideoTimes;
        }

        public ReadInfo.Type getType() {
            return type;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getBackCount() {
            return backCount;
        }

        public long getReadDuration() {
            return readDuration;
        }

        public int getForwardVideoTimes() {
            return forwardVideoTimes;
        }

        @Override
        public int getOptionType() {
            return 16;
        }
    }

    /**
     * A media play.
     */
    public static class PlayMediaOption extends ExtraOption {
        private final long duration;
        private final long downloadKB;

        public PlayMediaOption(long duration, long downloadKB) {
            this.duration = duration;
            this.downloadKB = downloadKB;
        }

        public long getDuration() {
            return duration;
        }

        public long getDownloadKB() {
            return downloadKB;
        }

        @Override
        public int getOptionType() {
            return 17;
        }
    }

    /**
     * The account an event is about.
     */
    public static class AccountOption extends ExtraOption {
        private final AccountType.Type accountType;
        private final String accountId;
        private final String referrer;

        public AccountOption(AccountType.Type accountType, String accountId, String referrer) {
            this.accountType = accountType;
            this.accountId = accountId;
            this.referrer = referrer;
        }

        public AccountType.Type getAccountType() {
            return accountType;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getReferrer() {
            return referrer;
        }

        @Override
        public int getOptionType() {
            return 18;
        }
    }

    /**
     * Where the user came from.
     */
    public static class ReferrerOption extends ExtraOption {
        private final String referrer;

        public ReferrerOption(String referrer) {
            this.referrer = referrer;
        }

        public String getReferrer() {
            return referrer;
        }

        @Override
        public int getOptionType() {
            return 19;
        }
    }

    /**
     * The content an element shows.
     */
    public static class ElementInfoSource {
        private final ContentType.Type contentType;
        private final String id;
        private final String token;
        private final String name;
        private final String info;
        private final String url;
        private final long businessData1;
        private final long businessData2;
        private final int businessData3;
        private final int businessData4;
        private final boolean recentPublished;
        private final String hashId;
        private final int attachedInfo;

        /**
         * Thirteen positional arguments; the business numbers and attachedInfo are plain longs and
         * ints, so their order is checked only by position.
         */
        public ElementInfoSource(ContentType.Type contentType, String id, String token, String name, String info, String url, long businessData1, long businessData2, int businessData3, int businessData4, boolean recentPublished, String hashId, int attachedInfo) {
            this.contentType = contentType;
            this.id = id;
            this.token = token;
            this.name = name;
            this.info = info;
            this.url = url;
            this.businessData1 = businessData1;
            this.businessData2 = businessData2;
            this.businessData3 = businessData3;
            this.businessData4 = businessData4;
            this.recentPublished = recentPublished;
            this.hashId = hashId;
            this.attachedInfo = attachedInfo;
        }

        public ContentType.Type getContentType() {
            return contentType;
        }

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public long getBusinessData1() {
            return businessData1;
        }

        public long getBusinessData2() {
            return businessData2;
        }

        public int getBusinessData3() {
            return businessData3;
        }

        public int getBusinessData4() {
            return businessData4;
        }

        public boolean isRecentPublished() {
            return recentPublished;
        }

        public String getHashId() {
            return hashId;
        }

        public int getAttachedInfo() {
            return attachedInfo;
        }

        public ElementInfoSource(ContentType.Type contentType, String id) {
            // Numbers default to -1 here, not the marker AnalyticsContent uses; the strings are
            // null and recentPublished is false.
            this(contentType, id, null, null, null, null, -1, -1, -1, -1, false, null, -1);
        }
    }
}
