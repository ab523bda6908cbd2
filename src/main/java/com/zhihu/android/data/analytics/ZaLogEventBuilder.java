/*
 * Turns tracking builders for screens, events, card shows and monitor events into ZaLogEntry
 * protobuf records and hands them to the tracker's log sender. Each track method follows the same
 * path: it builds a ViewInfo from the builder's element data and module path, a BaseInfo through
 * resolveBaseInfo, and a detail record through the tracker. It then builds an ExtraInfo, in most
 * cases through collectExtraInfo from module cards and typed extra attributes, and passes all of
 * these to a factory for that kind of entry. Shared state lives in the ZaTracker passed in:
 * pageName, previousView, currentView, referrerView, sessionId, the card-show eventQueue and
 * lazily created helper builders. Events and card shows logged after trackScreen use that screen's
 * URL as their default page name.
 */
package com.zhihu.android.data.analytics;

import android.text.TextUtils;
import android.util.Base64;

import com.zhihu.android.data.analytics.attribute.BaseInfoAttr;
import com.zhihu.android.data.analytics.attribute.LaunchAttr;
import com.zhihu.android.data.analytics.builder.CardShowLogEntryFactory;
import com.zhihu.android.data.analytics.builder.EventLogEntryFactory;
import com.zhihu.android.data.analytics.builder.ExtraInfoFactory;
import com.zhihu.android.data.analytics.builder.MonitorLogEntryFactory;
import com.zhihu.android.data.analytics.builder.ScreenLogEntryFactory;
import com.zhihu.android.data.analytics.builder.ViewInfoBuilder;
import com.zhihu.android.data.analytics.builder.ViewLocationBuilder;
import com.zhihu.android.data.analytics.util.ContentTypeUtils;
import com.zhihu.android.data.analytics.util.EventHandler;
import com.zhihu.android.data.analytics.util.TrackResult;
import com.zhihu.android.data.analytics.extra.AccountTypeAttr;
import com.zhihu.android.data.analytics.extra.AdZaInfo;
import com.zhihu.android.data.analytics.extra.AppListAttr;
import com.zhihu.android.data.analytics.extra.AttachedAttr;
import com.zhihu.android.data.analytics.extra.AttachedInfoExtra;
import com.zhihu.android.data.analytics.extra.AttributeMapAttr;
import com.zhihu.android.data.analytics.extra.BlockMonitorAttr;
import com.zhihu.android.data.analytics.extra.ButtonAttr;
import com.zhihu.android.data.analytics.extra.ErrorMonitorAttr;
import com.zhihu.android.data.analytics.extra.ImageAttr;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.LocationAttr;
import com.zhihu.android.data.analytics.extra.PageLoadAttr;
import com.zhihu.android.data.analytics.extra.PageMonitorAttr;
import com.zhihu.android.data.analytics.extra.PaymentAttr;
import com.zhihu.android.data.analytics.extra.PlayAttr;
import com.zhihu.android.data.analytics.extra.QRCodeAttr;
import com.zhihu.android.data.analytics.extra.ReadAttr;
import com.zhihu.android.data.analytics.extra.RewardAttr;
import com.zhihu.android.data.analytics.extra.SearchQueryExtra;
import com.zhihu.android.data.analytics.extra.ServiceAttr;
import com.zhihu.android.data.analytics.extra.ShareAttr;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.za.proto.AccountInfo;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.AdInfo;
import com.zhihu.za.proto.AppListInfo;
import com.zhihu.za.proto.AttachedInfo;
import com.zhihu.za.proto.Attribute;
import com.zhihu.za.proto.BaseInfo;
import com.zhihu.za.proto.ButtonInfo;
import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ContentInfo;
import com.zhihu.za.proto.DeviceInfo;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.ExtraInfo;
import com.zhihu.za.proto.ImageInfo;
import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.ListInfo;
import com.zhihu.za.proto.LocationInfo;
import com.zhihu.za.proto.ModuleInfo;
import com.zhihu.za.proto.MonitorInfo;
import com.zhihu.za.proto.NotificationInfo;
import com.zhihu.za.proto.PaymentInfo;
import com.zhihu.za.proto.PlayInfo;
import com.zhihu.za.proto.QRCodeInfo;
import com.zhihu.za.proto.ReadInfo;
import com.zhihu.za.proto.RewardInfo;
import com.zhihu.za.proto.SearchInfo;
import com.zhihu.za.proto.ServiceInfo;
import com.zhihu.za.proto.ShareInfo;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.UrlInfo;
import com.zhihu.za.proto.ViewInfo;
import com.zhihu.za.proto.ViewLocation;
import com.zhihu.za.proto.ZaLogEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements EventHandler by delegating record construction to the tracker it was given; apart
 * from that reference it keeps no state, so every track call reads and changes the tracker's
 * fields.
 */
class ZaLogEventBuilder implements EventHandler {
    /**
     * Shared tracker that supplies the proto builders and the log sender, and holds the page and
     * view state that trackScreen and trackEvent update.
     */
    ZaTracker state;

    protected ZaLogEventBuilder(ZaTracker state) {
        this.state = state;
    }

    /**
     * Returns the AdInfo for the first AdZaInfo in the list and ignores any later ones. It returns
     * null when the list is null or holds no AdZaInfo.
     */
    public AdInfo findAdInfo(List<ZaExtraInfo> list) {
        if (list != null) {
            Iterator<ZaExtraInfo> it = list.iterator();
            while (it.hasNext()) {
                ZaExtraInfo zaExtraInfo = it.next();
                if (zaExtraInfo instanceof AdZaInfo) {
                    return this.state.buildAdInfo(((AdZaInfo) zaExtraInfo).getAdId());
                }
            }
        }
        return null;
    }

    // Builds the page URL: a "fakeurl://" form with camel case turned into snake case, then one segment per content.
    private static String buildScreenUrl(ViewBuilder viewBuilder) {
        // Throws before anything is built, even for an empty string, so trackScreen changes no
        // tracker state when the tag name is missing.
        if (TextUtils.isEmpty(viewBuilder.tagName)) {
            throw new NullPointerException("ScreenName must not empty.");
        }
        StringBuilder sb = new StringBuilder();
        // A tag name that already matches the URL pattern is copied as is, with no case
        // conversion.
        if (ScreenNameUtils.URL_PATTERN.matcher(viewBuilder.tagName).matches()) {
            sb.append(viewBuilder.tagName);
        } else {
            // The prefix is added only if missing. An already prefixed name still goes through the
            // case loop, so the first character of "fakeurl" is simply lowercased again.
            if (!viewBuilder.tagName.startsWith("fakeurl://")) {
                sb.append("fakeurl://");
            }
            for (int i = 0; i < viewBuilder.tagName.length(); i++) {
                char charAt = viewBuilder.tagName.charAt(i);
                if (Character.isUpperCase(charAt) && i != 0 && i != viewBuilder.tagName.length() - 1) {
                    sb.append("_" + Character.toLowerCase(charAt));
                } else if (i == 0 || i == viewBuilder.tagName.length() - 1) {
                    sb.append(Character.toLowerCase(charAt));
                } else {
                    sb.append(charAt);
                }
            }
        }
        // Each non-null content adds "/type_value", with the enum name lowercased. The value is
        // the id for id types, the url for url types, and the token otherwise. A content whose
        // type name is Answer, which is an id type here, with id 42 would add "/answer_42". Null
        // entries add nothing.
        int i2 = 0;
        while (i2 < viewBuilder.infos.size()) {
            AnalyticsContent analyticsContent = viewBuilder.infos.get(i2);
            if (analyticsContent != null) {
                sb.append("/" + analyticsContent.type.name().toLowerCase() + "_" + (ContentTypeUtils.isIdType(analyticsContent.type) ? analyticsContent.id : ContentTypeUtils.isUrlType(analyticsContent.type) ? analyticsContent.url : analyticsContent.token));
            }
            i2++;
        }
        return sb.toString();
    }

    /**
     * Returns null, not an empty list, for a null or empty input. Null builders are skipped, so
     * result positions can differ from input positions.
     */
    public List<ViewLocation> toViewLocations(List<ModuleInfoBuilder> list) {
        List<ViewLocation> arrayList = null;
        if (list != null) {
            if (list.size() > 0) {
                arrayList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ModuleInfoBuilder moduleInfoBuilder = list.get(i);
                    if (moduleInfoBuilder != null) {
                        arrayList.add(createViewLocation(moduleInfoBuilder.index, moduleInfoBuilder.moduleType, moduleInfoBuilder.visible, moduleInfoBuilder.title, moduleInfoBuilder.depth, moduleInfoBuilder.hash, moduleInfoBuilder.expanded, moduleInfoBuilder.selected));
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public TrackResult trackMonitor(MonitorBuilder monitorBuilder) {
        // Monitor entries keep launch info but pass none in. The builder's monitorInfo is only the
        // starting value, and collectExtraInfo replaces it if an extra of a monitor-producing type
        // is present. The view is never marked instant.
        ZaLogEntry buildZaLogEntry = new MonitorLogEntryFactory().buildZaLogEntry(resolveBaseInfo(true, monitorBuilder.attrs, null), this.state.buildDetailInfo(createViewInfo(monitorBuilder.actionType, monitorBuilder.elementType, monitorBuilder.elementName, toViewLocations(monitorBuilder.moduleInfos), monitorBuilder.resolvePageName(this.state.pageName), false, monitorBuilder.monitorId, monitorBuilder.index, monitorBuilder.getPathSuffix()), monitorBuilder.detailView, monitorBuilder.detailFlag), collectExtraInfo(toModuleInfos(monitorBuilder.moduleInfos, monitorBuilder.extraInfos), monitorBuilder.extraInfos, monitorBuilder.monitorInfo), monitorBuilder.logInfo);
        sendEntry(buildZaLogEntry);
        return new TrackResult(buildZaLogEntry);
    }

    @Override
    public TrackResult trackScreen(ViewBuilder viewBuilder) {
        // Computed first because it can throw, which aborts the call before any tracker field is
        // touched.
        String buildScreenUrl = buildScreenUrl(viewBuilder);
        if (!(viewBuilder.view == null || TextUtils.isEmpty(buildScreenUrl))) {
            // Tags the Android view with its page URL under R.id.tag_view_url, so later code can
            // read the URL from the view. A null view or empty URL is skipped.
            viewBuilder.view.setTag(R.id.tag_view_url, buildScreenUrl);
        }
        // currentView takes the view of the last tracked event, which trackEvent stores in
        // previousView. With no prior event, currentView is left unchanged.
        if (this.state.previousView != null) {
            this.state.currentView = this.state.previousView;
        }
        this.state.sessionId = this.state.pageName;
        this.state.pageName = buildScreenUrl;
        // Unlike the other entries, a screen entry passes keepLaunchInfo false together with the
        // tracker's launchInfo, which a LaunchAttr in the builder's attrs can override. Its extra
        // info comes from the tracker's pending extra info, not from collectExtraInfo. The element
        // type is always Page with no action.
        ZaLogEntry buildZaLogEntry = new ScreenLogEntryFactory().buildZaLogEntry(resolveBaseInfo(false, viewBuilder.attrs, this.state.launchInfo), this.state.buildDetailInfo(createViewInfo(null, Element.Type.Page, null, toViewLocations(viewBuilder.moduleInfos), this.state.pageName, false, null, viewBuilder.index, viewBuilder.getPathSuffix()), viewBuilder.detailView, viewBuilder.detailFlag), this.state.buildPendingExtraInfo(), viewBuilder.logInfo);
        // Sends through logSender directly, which is the same call sendEntry makes.
        this.state.logSender.send(buildZaLogEntry);
        return new TrackResult(buildZaLogEntry);
    }

    @Override
    public TrackResult trackContent(ContentBuilder contentBuilder) {
        // Builds no ZaLogEntry here; the tracker creates the notification event from the content
        // builder's fields and returns the result.
        return this.state.createNotificationEvent(contentBuilder.pageId, contentBuilder.pageName, contentBuilder.referrer, contentBuilder.title, contentBuilder.timestamp, contentBuilder.category, contentBuilder.duration, contentBuilder.sessionId);
    }

    /**
     * Collects extra info for card shows and events with no starting monitor info, so only
     * monitor-type extras can produce one.
     */
    private ExtraInfo buildModuleExtraInfo(List<ZaExtraInfo> extraInfos, List<ModuleInfoBuilder> moduleInfos) {
        return collectExtraInfo(toModuleInfos(moduleInfos, extraInfos), extraInfos);
    }

    /**
     * Uses a new ViewInfoBuilder on every call, so no view state carries over between entries.
     */
    public ViewInfo createViewInfo(Action.Type action, Element.Type element, ElementName.Type elementName, List<ViewLocation> path, String url, boolean isIntent, String name, int id, String pathSuffix) {
        return new ViewInfoBuilder().buildViewInfo(action, element, elementName, path, url, isIntent, name, id, pathSuffix);
    }

    /**
     * Creates the ViewLocationBuilder on first use and caches it in the tracker, so later calls
     * reuse that one instance.
     */
    public ViewLocation createViewLocation(int index, com.zhihu.za.proto.Module.Type module, boolean isShow, String moduleName, int deepIndex, int deepSize, boolean expanded, boolean selected) {
        if (this.state.viewLocationBuilder == null) {
            this.state.viewLocationBuilder = new ViewLocationBuilder();
        }
        return this.state.viewLocationBuilder.buildViewLocation(index, module, isShow, moduleName, deepIndex, deepSize, expanded, selected);
    }

    /**
     * Always returns a non-null list with at most one entry. If the content is null but the extras
     * hold an ad, it returns a single ad-only ContentInfo. If both are missing, the list is empty.
     */
    public List<ContentInfo> createContentInfos(AnalyticsContent analyticsContent, List<ZaExtraInfo> list) {
        List<ContentInfo> arrayList = new ArrayList<>();
        AdInfo findAdInfo = findAdInfo(list);
        if (analyticsContent != null) {
            arrayList.add(this.state.buildContentInfo(analyticsContent.type, analyticsContent.id, analyticsContent.name, analyticsContent.url, analyticsContent.token, analyticsContent.title, analyticsContent.createdAt, analyticsContent.updatedAt, analyticsContent.voteCount, analyticsContent.commentCount, analyticsContent.ad, analyticsContent.authorId, findAdInfo, analyticsContent.index, analyticsContent.extra, analyticsContent.statusType, analyticsContent.subType, analyticsContent.videoId, analyticsContent.depth, analyticsContent.rank));
        } else if (findAdInfo != null) {
            // Ad-only record: ad is true, object fields are null, and every numeric field gets the
            // same constant -193740127.
            arrayList.add(this.state.buildContentInfo(null, null, null, null, null, null, -193740127L, -193740127L, -193740127, -193740127, true, null, findAdInfo, -193740127, null, null, null, null, -193740127, -193740127));
        }
        return arrayList;
    }

    /**
     * Single point where built entries leave this class, apart from trackScreen, which calls
     * logSender itself.
     */
    public void sendEntry(ZaLogEntry zaLogEntry) {
        this.state.logSender.send(zaLogEntry);
    }

    /**
     * Returns null for a null or empty list; otherwise it returns one ModuleInfo for each non-null
     * builder, in input order.
     */
    public List<ModuleInfo> toModuleInfos(List<ModuleInfoBuilder> moduleInfos, List<ZaExtraInfo> extraInfos) {
        List<ModuleInfo> arrayList = null;
        if (moduleInfos != null) {
            if (moduleInfos.size() > 0) {
                arrayList = new ArrayList<>();
                for (int i = 0; i < moduleInfos.size(); i++) {
                    ModuleInfoBuilder moduleInfoBuilder = moduleInfos.get(i);
                    if (moduleInfoBuilder != null) {
                        CardInfo.FeedSource feedSource = null;
                        // Marks the builder's own content object as an ad, so the change stays on
                        // that object after this call.
                        if (moduleInfoBuilder.ad && moduleInfoBuilder.pageInfo != null) {
                            moduleInfoBuilder.pageInfo.isAd(true);
                        }
                        // The same extras list is passed for every module, so each module's
                        // content picks up the first AdZaInfo in the extras.
                        List<ContentInfo> createContentInfos = createContentInfos(moduleInfoBuilder.pageInfo, extraInfos);
                        ListInfo buildListInfo = this.state.buildListInfo(moduleInfoBuilder.listType, moduleInfoBuilder.count, moduleInfoBuilder.rank, moduleInfoBuilder.token);
                        // A feed source is built only when feedAction, tags, urls or contentType
                        // is set. ids alone do not trigger it, although ids is passed along when
                        // one is built.
                        if (moduleInfoBuilder.feedAction != null || moduleInfoBuilder.tags != null || moduleInfoBuilder.urls != null || moduleInfoBuilder.contentType != null) {
                            feedSource = this.state.buildFeedSource(moduleInfoBuilder.feedAction, moduleInfoBuilder.tags, moduleInfoBuilder.contentType, moduleInfoBuilder.urls, moduleInfoBuilder.ids);
                        }
                        CardInfo cardInfo = this.state.buildCardInfo(moduleInfoBuilder.cardType, createContentInfos, feedSource, moduleInfoBuilder.token, moduleInfoBuilder.exposed, moduleInfoBuilder.clicked, moduleInfoBuilder.loaded, moduleInfoBuilder.filtered);
                        ModuleInfo moduleInfo = this.state.buildModuleInfo(cardInfo, buildListInfo, moduleInfoBuilder.targetUrl);
                        // A null result is replaced by an empty ModuleInfo, which keeps exactly
                        // one entry per non-null builder.
                        if (moduleInfo == null) {
                            moduleInfo = new ModuleInfo.Builder().build();
                        }
                        arrayList.add(moduleInfo);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public TrackResult trackCardShow(ElementBuilder elementBuilder) {
        // Duplicate suppression: an unforced card show whose key for the current page is already
        // in eventQueue is dropped. It returns a TrackResult holding null and sends nothing. This
        // method only reads the queue and adds nothing to it; an empty key never suppresses.
        if (!elementBuilder.forced) {
            String showKey = elementBuilder.getShowKey(this.state.pageName);
            if (!TextUtils.isEmpty(showKey) && this.state.eventQueue.contains(showKey)) {
                return new TrackResult(null);
            }
        }
        // Card shows carry no action type and are never marked instant.
        ViewInfo createViewInfo = createViewInfo(null, elementBuilder.elementType, elementBuilder.elementName, toViewLocations(elementBuilder.moduleInfos), elementBuilder.resolvePageName(this.state.pageName), false, elementBuilder.elementId, elementBuilder.index, elementBuilder.getPathSuffix());
        ZaLogEntry buildZaLogEntry = new CardShowLogEntryFactory().buildZaLogEntry(resolveBaseInfo(true, elementBuilder.attrs, null), this.state.buildDetailInfo(createViewInfo, elementBuilder.detailView, elementBuilder.detailFlag), buildModuleExtraInfo(elementBuilder.extraInfos, elementBuilder.moduleInfos), elementBuilder.logInfo);
        sendEntry(buildZaLogEntry);
        return new TrackResult(buildZaLogEntry);
    }

    @Override
    public TrackResult trackEvent(ActionBuilder actionBuilder) {
        // The module path is built once and used only for the ViewInfo; module cards for the extra
        // info are built separately from the same builders.
        List<ViewLocation> viewLocations = toViewLocations(actionBuilder.moduleInfos);
        ViewInfo createViewInfo = createViewInfo(actionBuilder.actionType, actionBuilder.elementType, actionBuilder.elementName, viewLocations, actionBuilder.resolvePageName(this.state.pageName), actionBuilder.instant, actionBuilder.elementId, actionBuilder.index, actionBuilder.getPathSuffix());
        ZaLogEntry buildZaLogEntry = new EventLogEntryFactory().buildZaLogEntry(resolveBaseInfo(true, actionBuilder.attrs, null), this.state.buildDetailInfo(createViewInfo, actionBuilder.detailView, actionBuilder.detailFlag), buildModuleExtraInfo(actionBuilder.extraInfos, actionBuilder.moduleInfos), actionBuilder.logInfo);
        sendEntry(buildZaLogEntry);
        // Stored after sending so the next trackScreen can copy it into currentView.
        if (createViewInfo != null) {
            this.state.previousView = createViewInfo;
        }
        // Only instant events become the referrer view; other events leave referrerView as it was.
        if (actionBuilder.instant) {
            this.state.referrerView = createViewInfo;
        }
        return new TrackResult(buildZaLogEntry);
    }

    /**
     * Scans the attrs list, and each LaunchAttr (attr type 1) replaces the launchInfo argument, so
     * the last one wins. Other attr types are ignored. The keep flag is passed to the tracker
     * unchanged.
     */
    public BaseInfo resolveBaseInfo(boolean keepLaunchInfo, List<BaseInfoAttr> attrs, LaunchInfo launchInfo) {
        if (attrs != null && attrs.size() > 0) {
            for (int i = 0; i < attrs.size(); i++) {
                BaseInfoAttr attr = attrs.get(i);
                if (attr != null) {
                    switch (attr.getAttrType()) {
                        case 1:
                            launchInfo = ((LaunchAttr) attr).getLaunchInfo();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return this.state.buildBaseInfo(launchInfo, keepLaunchInfo);
    }

    /**
     * Creates the ExtraInfoFactory on first use and caches it in the tracker. Arguments are
     * positional, so the order of the two trailing strings (app list, then location) must match
     * the factory.
     */
    public ExtraInfo buildFullExtraInfo(List<ModuleInfo> list, DeviceInfo deviceInfo, SearchInfo searchInfo, AccountInfo accountInfo, StatusInfo statusInfo, UrlInfo urlInfo, ButtonInfo buttonInfo, PaymentInfo paymentInfo, NotificationInfo notificationInfo, ShareInfo shareInfo, MonitorInfo monitorInfo, ReadInfo readInfo, PlayInfo playInfo, String attachedInfoBytes, QRCodeInfo qRCodeInfo, AppListInfo appListInfo, RewardInfo rewardInfo, ImageInfo imageInfo, AttachedInfo attachedInfo, String appListString, String locationString) {
        if (this.state.extraInfoBuilder == null) {
            this.state.extraInfoBuilder = new ExtraInfoFactory();
        }
        return this.state.extraInfoBuilder.buildExtraInfo(list, deviceInfo, searchInfo, accountInfo, statusInfo, urlInfo, buttonInfo, paymentInfo, notificationInfo, shareInfo, monitorInfo, readInfo, playInfo, attachedInfoBytes, qRCodeInfo, appListInfo, rewardInfo, imageInfo, attachedInfo, appListString, locationString);
    }

    /**
     * Overload with no starting monitor info, used by buildModuleExtraInfo.
     */
    public ExtraInfo collectExtraInfo(List<ModuleInfo> modules, List<ZaExtraInfo> extraInfos) {
        return collectExtraInfo(modules, extraInfos, null);
    }

    /**
     * Builds device info on every call, then fills one slot per recognized extra type. A later
     * extra of the same type overwrites an earlier one. monitorInfo3 starts as the argument, and
     * types 5, 8 and 20 to 23 each replace it, so the last of those wins and discards the
     * argument. Types not listed fall to default and are ignored. Each cast relies on getExtraType
     * matching the class.
     */
    public ExtraInfo collectExtraInfo(List<ModuleInfo> modules, List<ZaExtraInfo> extraInfos, MonitorInfo monitorInfo) {
        String encodedAppList = null;
        AttachedInfo attachedInfo = null;
        String encodedLocation = null;
        RewardInfo rewardInfo = null;
        QRCodeInfo qRCodeInfo = null;
        String attachedInfoBytes = null;
        AccountInfo accountInfo = null;
        PlayInfo playInfo = null;
        ReadInfo readInfo = null;
        SearchInfo searchInfo = null;
        ShareInfo shareInfo = null;
        ButtonInfo buttonInfo = null;
        PaymentInfo paymentInfo = null;
        UrlInfo urlInfo = null;
        StatusInfo statusInfo = null;
        ImageInfo imageInfo = null;
        DeviceInfo deviceInfo = this.state.buildDeviceInfo();
        MonitorInfo monitorInfo3 = monitorInfo;
        if (extraInfos != null) {
            for (int i = 0; i < extraInfos.size(); i++) {
                ZaExtraInfo zaExtraInfo = extraInfos.get(i);
                if (zaExtraInfo != null) {
                    switch (zaExtraInfo.getExtraType()) {
                        case 1:
                            LinkAttr linkAttr = (LinkAttr) zaExtraInfo;
                            urlInfo = this.state.buildUrlInfo(linkAttr.getUrl(), linkAttr.getReferrer());
                            break;
                        case 2:
                            ShareAttr shareAttr = (ShareAttr) zaExtraInfo;
                            shareInfo = this.state.buildShareInfo(shareAttr.getShareType(), shareAttr.getShareUrl());
                            break;
                        case 3:
                            buttonInfo = this.state.buildButtonInfo(((ButtonAttr) zaExtraInfo).getLabel());
                            break;
                        case 4:
                            PaymentAttr paymentAttr = (PaymentAttr) zaExtraInfo;
                            // When the attr carries a ready PaymentInfo, that object is used and
                            // its separate fields are ignored. The search, status, read, play and
                            // account cases below follow the same rule.
                            if (paymentAttr.getPaymentInfo() == null) {
                                paymentInfo = this.state.buildPaymentInfo(paymentAttr.getOrderId(), paymentAttr.getAmount(), paymentAttr.getAmountType(), paymentAttr.getItems(), paymentAttr.getPayType(), paymentAttr.getStatus());
                                break;
                            } else {
                                paymentInfo = paymentAttr.getPaymentInfo();
                                break;
                            }
                        case 5:
                            ServiceAttr serviceAttr = (ServiceAttr) zaExtraInfo;
                            // Builds a single service call record from the attr's call code, sub
                            // code, message and detail. If the tracker returns null, the request
                            // carries a null list.
                            ServiceInfo serviceInfo = this.state.buildServiceInfo(serviceAttr.getServiceName(), serviceAttr.getServiceType(), serviceAttr.getServiceCategory(), serviceAttr.getServiceStart(), this.state.buildCallStatus(serviceAttr.getCallCode(), serviceAttr.getCallSubCode(), serviceAttr.getCallMessage(), serviceAttr.getCallDetail()), serviceAttr.getResultCode(), serviceAttr.getRetryCount(), serviceAttr.getAttempts(), serviceAttr.getPriority(), null);
                            List<ServiceInfo> serviceInfos;
                            if (serviceInfo != null) {
                                serviceInfos = new ArrayList<>();
                                serviceInfos.add(serviceInfo);
                            } else {
                                serviceInfos = null;
                            }
                            // Service extras become an Ajax monitor record with request info and
                            // current system info.
                            monitorInfo3 = this.state.buildMonitorInfo(MonitorInfo.Type.Ajax, this.state.buildRequestInfo(serviceInfos), null, null, this.state.buildSystemInfo(), null, null);
                            break;
                        case 6:
                            SearchQueryExtra searchQueryExtra = (SearchQueryExtra) zaExtraInfo;
                            if (searchQueryExtra.getSearchInfo() == null) {
                                searchInfo = this.state.buildSearchInfo(searchQueryExtra.getTags(), searchQueryExtra.getQuery(), searchQueryExtra.getSessionId(), searchQueryExtra.getPosition(), searchQueryExtra.getSearchId(), searchQueryExtra.getSource(), searchQueryExtra.getRequestId(), searchQueryExtra.getSearchType());
                                break;
                            } else {
                                searchInfo = searchQueryExtra.getSearchInfo();
                                break;
                            }
                        case 8:
                            AttributeMapAttr attributeMapAttr = (AttributeMapAttr) zaExtraInfo;
                            Map<String, String> attributes = attributeMapAttr.getAttributes();
                            List<Attribute> buildAttribute;
                            // A null or empty map gives a null attribute list. Otherwise each
                            // entry becomes one Attribute, in the map's iteration order.
                            if (attributes != null && attributes.size() > 0) {
                                buildAttribute = new ArrayList<>();
                                for (Map.Entry<String, String> entry : attributes.entrySet()) {
                                    buildAttribute.add(this.state.buildAttribute(entry.getKey(), entry.getValue()));
                                }
                            } else {
                                buildAttribute = null;
                            }
                            monitorInfo3 = this.state.buildMonitorInfo(MonitorInfo.Type.Event, null, this.state.buildMonitorEventInfo(attributeMapAttr.getEventType(), attributeMapAttr.getEventId(), buildAttribute), null, this.state.buildSystemInfo(), null, null);
                            break;
                        case 9:
                            StatusResultAttr statusResultAttr = (StatusResultAttr) zaExtraInfo;
                            if (statusResultAttr.getStatusInfo() == null) {
                                statusInfo = this.state.buildStatusInfo(statusResultAttr.getInfoType(), statusResultAttr.getStatusType(), statusResultAttr.getStatuses());
                                break;
                            } else {
                                statusInfo = statusResultAttr.getStatusInfo();
                                break;
                            }
                        case 16:
                            ReadAttr readAttr = (ReadAttr) zaExtraInfo;
                            if (readAttr.getReadInfo() == null) {
                                readInfo = this.state.buildReadInfo(readAttr.getReadType(), readAttr.getStartPage(), readAttr.getEndPage(), readAttr.getReadTime(), readAttr.getDuration(), readAttr.getBookId(), readAttr.getBookTitle(), readAttr.getChapterId(), readAttr.getChapterTitle(), readAttr.getProgress(), readAttr.getTotal(), readAttr.isFinished());
                                break;
                            } else {
                                readInfo = readAttr.getReadInfo();
                                break;
                            }
                        case 17:
                            PlayAttr playAttr = (PlayAttr) zaExtraInfo;
                            if (playAttr.getPlayInfo() == null) {
                                playInfo = this.state.buildPlayInfo(playAttr.getStartTime(), playAttr.getEndTime(), playAttr.getPlayType(), playAttr.getPlayDuration(), playAttr.getVideoId(), playAttr.getVideoTitle(), playAttr.getVideoUrl(), playAttr.getPosition(), playAttr.getQuality(), playAttr.getResolution(), playAttr.getBufferTime(), playAttr.getSeekTime(), playAttr.getState());
                                break;
                            } else {
                                playInfo = playAttr.getPlayInfo();
                                break;
                            }
                        case 18:
                            AccountTypeAttr accountTypeAttr = (AccountTypeAttr) zaExtraInfo;
                            if (accountTypeAttr.getAccountInfo() == null) {
                                accountInfo = this.state.buildAccountInfo(accountTypeAttr.getAccountType(), accountTypeAttr.getAccountId(), accountTypeAttr.getAccountName());
                                break;
                            } else {
                                accountInfo = accountTypeAttr.getAccountInfo();
                                break;
                            }
                        case 19:
                            // Passed through as a string and never decoded here; it fills the
                            // attachedInfoBytes slot, separate from the AttachedInfo proto of type
                            // 34.
                            attachedInfoBytes = ((AttachedInfoExtra) zaExtraInfo).getValue();
                            break;
                        case 20:
                            // Page timing: the start and end times fill the first two slots of the
                            // performance record, and the constant -193740127 fills the other two.
                            // This case attaches no system info.
                            monitorInfo3 = this.state.buildMonitorInfo(MonitorInfo.Type.Page, null, null, this.state.buildAppPerformanceInfo(((PageMonitorAttr) zaExtraInfo).getPageTimeStart(), ((PageMonitorAttr) zaExtraInfo).getPageTimeEnd(), -193740127L, -193740127L), null, null, null);
                            break;
                        case 21:
                            // An error extra becomes an Event monitor whose request holds one
                            // service record carrying only the error message and detail. Every
                            // numeric slot gets -193740127, and no system info is attached.
                            monitorInfo3 = this.state.buildMonitorInfo(MonitorInfo.Type.Event, this.state.buildRequestInfo(java.util.Collections.singletonList(this.state.buildServiceInfo(null, null, null, -193740127L, this.state.buildCallStatus(-193740127, -193740127, ((ErrorMonitorAttr) zaExtraInfo).getErrorMessage(), ((ErrorMonitorAttr) zaExtraInfo).getErrorDetail()), -193740127, -193740127, -193740127, -193740127, null))), null, null, null, null, null);
                            break;
                        case 22:
                            // Block extras record the block name and count along with system info.
                            monitorInfo3 = this.state.buildMonitorInfo(MonitorInfo.Type.Event, null, null, null, this.state.buildSystemInfo(), this.state.buildBlockInfo(((BlockMonitorAttr) zaExtraInfo).getBlockName(), ((BlockMonitorAttr) zaExtraInfo).getBlockCount()), null);
                            break;
                        case 23:
                            // Page load extras record only the page URL, plus system info.
                            monitorInfo3 = this.state.buildMonitorInfo(MonitorInfo.Type.Event, null, null, null, this.state.buildSystemInfo(), null, this.state.buildPageLoadInfo(((PageLoadAttr) zaExtraInfo).getPageUrl()));
                            break;
                        case 24:
                            QRCodeAttr qRCodeAttr = (QRCodeAttr) zaExtraInfo;
                            // Records only whether the code was scanned and whether it was
                            // generated.
                            qRCodeInfo = this.state.buildQRCodeInfo(qRCodeAttr.isScanned(), qRCodeAttr.isGenerated());
                            break;
                        case 25:
                            AppListAttr appListAttr = (AppListAttr) zaExtraInfo;
                            AppListInfo appListInfo = this.state.buildAppListInfo(appListAttr.getApps());
                            if (appListInfo != null) {
                                // The app list is sent as Base64 of its encoded bytes with flag
                                // DEFAULT (which adds line breaks), and it goes in the second
                                // string slot near the end.
                                encodedAppList = Base64.encodeToString(appListInfo.encode(), Base64.DEFAULT);
                            }
                            break;
                        case 32:
                            // Only the reward amount is taken from the attr.
                            rewardInfo = this.state.buildRewardInfo(((RewardAttr) zaExtraInfo).getRewardAmount());
                            break;
                        case 33:
                            ImageAttr imageAttr = (ImageAttr) zaExtraInfo;
                            // Only the image type is taken from the attr.
                            imageInfo = this.state.buildImageInfo(imageAttr.getImageType());
                            break;
                        case 34:
                            // Uses the attr's AttachedInfo object directly, with no checks; a null
                            // stays null.
                            attachedInfo = ((AttachedAttr) zaExtraInfo).getAttachedInfo();
                            break;
                        case 35:
                            LocationInfo locationInfo = ((LocationAttr) zaExtraInfo).getLocationInfo();
                            if (locationInfo != null) {
                                // The location is handled the same way: Base64 with DEFAULT, placed
                                // in the last string slot. A null location leaves that slot null.
                                encodedLocation = Base64.encodeToString(locationInfo.encode(), Base64.DEFAULT);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The notification slot and the AppListInfo proto slot are always null; the app list
        // travels only as the encoded string.
        return buildFullExtraInfo(modules, deviceInfo, searchInfo, accountInfo, statusInfo, urlInfo, buttonInfo, paymentInfo, null, shareInfo, monitorInfo3, readInfo, playInfo, attachedInfoBytes, qRCodeInfo, null, rewardInfo, imageInfo, attachedInfo, encodedAppList, encodedLocation);
    }
}
