/*
 * Bridges share requests from a hybrid web page to native share targets and reports some results
 * back to the page. The page first calls share/setShareInfo to store per-target JSON configs in
 * fields. Later, share/shareTo or share/showShareActionSheet turns those configs into a
 * WebShareInfo, falling back to the page's URL and title when a config is missing. It then either
 * launches one target or opens the share bottom sheet. Share helpers post ShareResultEvent codes
 * on RxBus, and the subscription opened in the constructor maps codes 1 and 2 back into a
 * share/shareSuccess message for the page; release disposes that subscription.
 */
package com.zhihu.android.lite.hybrid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.datasource.DataSource;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zhihu.android.app.mercury.MercuryManager;
import com.zhihu.android.app.mercury.WebShareWrapper;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.plugin.ActionSet;
import com.zhihu.android.app.mercury.preload.PageLog;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.QqShareUtils;
import com.zhihu.android.app.util.WeChatShareUtils;
import com.zhihu.android.app.util.WeiboUtils;
import com.zhihu.android.app.util.web.Link;
import com.zhihu.android.app.util.web.WebShareInfo;
import com.zhihu.android.app.util.web.resolver.ShareResolver;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.share.WeChatShare;
import com.zhihu.android.share.WeiboShare;
import com.zhihu.android.lite.fragment.chat.InviteToChatFragment;
import com.zhihu.android.lite.util.ShareHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as an EventListener: onEvent declares the four share actions and onMessageHandled routes
 * them, while onMessage returns false for every message, so all work happens after the bridge has
 * handled a message.
 */
public class WebShareHandler implements EventListener {

    /**
     * Per-target configs stored by setShareInfo. Each stays null until the page sends that target
     * with its required key and is never cleared afterwards, so a later call that omits a target
     * keeps the earlier config.
     */
    private JSONObject zhihuMessage;
    private JSONObject wechatTimeline;
    private JSONObject wechatMessage;
    private JSONObject weiboMessage;
    private JSONObject qqMessage;
    private JSONObject qzoneMessage;
    /**
     * Qzone link read by dispatchShare. It is set by setShareInfo when a Qzone config arrives and
     * rebuilt on each showShareActionSheet call, which falls back to the page URL and title.
     */
    private Link qzoneLink;
    /**
     * RxBus subscription opened by the constructor and disposed only in release.
     */
    private Disposable subscription;
    /**
     * Host whose context opens the chat screen for zhihuMessage and which receives
     * share/shareSuccess messages.
     */
    private WebViewHost bridge;

    /**
     * Subscribes at construction, so each instance listens for share results until release is
     * called.
     */
    public WebShareHandler(WebViewHost bridge) {
        this.bridge = bridge;
        subscribe();
    }

    /**
     * Builds a WebShareInfo holding one link for the target selected by type: 0 zhihuMessage, 1
     * WeChat timeline, 2 WeChat session, 3 weibo, 4 QQ, and anything else gets only the default
     * link. A stored config supplies the link, otherwise the page's current URL and title do.
     * Qzone is passed 5 and gets only the page link here, because its own link lives in qzoneLink.
     */
    private WebShareInfo buildShareInfo(int type, BridgeMessage message) {
        WebShareInfo shareInfo = new WebShareInfo();

        switch (type) {
            case 0:
                if (zhihuMessage != null) {
                    if (shareInfo != null && shareInfo.getDefaultLink() == null) {
                        // The zhihuMessage content string is used as the link URL with a
                        // single-space title; shareTo later sends that URL as chat text.
                        Link link = new Link(zhihuMessage.optString("content"), " ", null, null);
                        shareInfo.setDefaultLink(link);
                    }
                } else {
                    Link link = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                    shareInfo.setDefaultLink(link);
                }
                break;
            case 1:
                if (wechatTimeline != null) {
                    if (shareInfo != null && shareInfo.getDefaultLink() == null) {
                        Link weChatTimelineLink = new Link(wechatTimeline.optString("link"), wechatTimeline.optString("title"), null, wechatTimeline.optString("imgUrl"));
                        shareInfo.setShareWeChatTimelineLink(weChatTimelineLink);
                    }
                } else {
                    Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                    shareInfo.setShareWeChatTimelineLink(defaultLink);
                }
                break;
            case 2:
                if (wechatMessage != null) {
                    if (shareInfo != null && shareInfo.getDefaultLink() == null) {
                        Link weChatSessionLink = new Link(wechatMessage.optString("link"), wechatMessage.optString("title"), wechatMessage.optString("desc"), wechatMessage.optString("imgUrl"));
                        shareInfo.setShareWeChatSessionLink(weChatSessionLink);
                    }
                } else {
                    Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                    shareInfo.setShareWeChatSessionLink(defaultLink);
                }
                break;
            case 3:
                if (weiboMessage != null) {
                    Link shareWeiboLink = new Link(weiboMessage.optString("url"), weiboMessage.optString("title"), weiboMessage.optString("content"), weiboMessage.optString("imageURL"));
                    shareInfo.setShareWeiboLink(shareWeiboLink);
                } else {
                    Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                    shareInfo.setShareWeiboLink(defaultLink);
                    // With no weibo config the weibo link has a null description, so dispatchShare
                    // cannot do the weibo text share and falls back to this default link instead,
                    // provided it validates.
                    shareInfo.setDefaultLink(defaultLink);
                }

                break;
            case 4:
                if (qqMessage != null) {
                    Link shareWeiboLink = new Link(qqMessage.optString("url"), qqMessage.optString("title"), qqMessage.optString("content"), qqMessage.optString("imageURL"));
                    shareInfo.setShareQQLink(shareWeiboLink);
                } else {
                    Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                    shareInfo.setShareQQLink(defaultLink);
                }
                break;
            default:
                shareInfo.setDefaultLink(new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null));
                break;
        }

        // Every WebShareInfo built here requests a result event, so shareLink and the WeChat
        // helpers post a ShareResultEvent after sharing.
        shareInfo.setNeedCallbackEvent(true);

        return shareInfo;
    }

    /**
     * Chooses how to share from the package of the intent's explicit component: WeChat session or
     * timeline, weibo, QQ, Qzone or any other app. Each branch prefers its target-specific link
     * and falls back to the default link only when that link is present and validates. If neither
     * applies, nothing is launched and no event is posted.
     */
    private void dispatchShare(WebShareInfo shareInfo, Intent shareIntent, BridgeMessage message) {
        ComponentName componentName = shareIntent.getComponent();
        String packageName = componentName.getPackageName();



        if (WeChatShareUtils.isWeChatPackage(packageName)) {
            // The target activity class tells the timeline screen apart from a chat screen, so one
            // WeChat package serves both links.
            String className = componentName.getClassName();

            if (!WeChatShareUtils.isShareToTimeLineUI(className)) {
                if (shareInfo.getShareWeChatSessionLink() != null &&
                        shareInfo.getShareWeChatSessionLink().validate()) {
                    shareWeChatSession(shareInfo, shareIntent, message);
                } else if (shareInfo.getDefaultLink() != null &&
                        shareInfo.getDefaultLink().validate()) {
                    shareDefaultLink(shareInfo, shareIntent, message);
                }
            } else {
                if (shareInfo.getShareWeChatTimelineLink() != null &&
                        shareInfo.getShareWeChatTimelineLink().validate()) {
                    shareWeChatTimeline(shareInfo, shareIntent, message);
                } else if (shareInfo.getDefaultLink() != null &&
                        shareInfo.getDefaultLink().validate()) {
                    shareDefaultLink(shareInfo, shareIntent, message);
                }
            }
        } else if (WeiboUtils.isWeiboPackage(packageName)) {
            // Weibo gets a plain-text share of description plus URL when the context is an
            // Activity and the description is non-empty. For example, description "Great read"
            // with URL "u" sends "Great read u", and an empty URL sends just "Great read". This
            // path posts no ShareResultEvent.
            if (shareInfo.getShareWeiboLink() != null) {
                Context context = message.getWebView().getContext();
                String content = shareInfo.getShareWeiboLink().mShareDescription;
                if (!(context instanceof Activity) || TextUtils.isEmpty(content)) {
                    if (shareInfo.getDefaultLink() != null &&
                            shareInfo.getDefaultLink().validate()) {
                        shareDefaultLink(shareInfo, shareIntent, message);
                    }
                } else {
                    String url = shareInfo.getShareWeiboLink().mUrl;
                    WeiboUtils.share((Activity) context, content + (TextUtils.isEmpty(url) ? "" : " " + url));
                }
            } else {
                if (shareInfo.getDefaultLink() != null &&
                        shareInfo.getDefaultLink().validate()) {
                    shareDefaultLink(shareInfo, shareIntent, message);
                }
            }
        } else if (QqShareUtils.isQqPackage(packageName)) {
            // The QQ link is passed on without validate(), unlike the WeChat and default links.
            if (shareInfo.getShareQQLink() != null) {
                shareLink(shareInfo, shareInfo.getShareQQLink(), shareIntent, message);
            } else {
                if (shareInfo.getDefaultLink() != null &&
                        shareInfo.getDefaultLink().validate()) {
                    shareDefaultLink(shareInfo, shareIntent, message);
                }
            }
        } else if (isQzonePackage(packageName)) {
            // Qzone relies on the qzoneLink field rather than on shareInfo, so it needs an earlier
            // setShareInfo with a Qzone config, or a showShareActionSheet call, to have set it.
            if (qzoneLink != null) {
                shareLink(shareInfo, qzoneLink, shareIntent, message);
            } else {
                if (shareInfo.getDefaultLink() != null &&
                        shareInfo.getDefaultLink().validate()) {
                    shareDefaultLink(shareInfo, shareIntent, message);
                }
            }
        } else {
            if (shareInfo.getDefaultLink() != null &&
                    shareInfo.getDefaultLink().validate()) {
                shareDefaultLink(shareInfo, shareIntent, message);
            }
        }
    }

    /**
     * Shares with no preview bitmap and, when requested, posts result 0. onShareEvent ignores 0,
     * so these shares never reach the page as shareSuccess.
     */
    private void shareLink(WebShareInfo shareInfo, Link link, Intent shareIntent, BridgeMessage message) {
        ShareHelper.shareLink(message.getWebView().getContext(), link, shareIntent, null);

        if (shareInfo.needCallbackEvent()) {
            RxBus.getInstance().post(new ShareResolver.ShareResultEvent(0));
        }
    }

    /**
     * Scans the installed-package list linearly for the QQ package name, and a null list counts as
     * not installed. checkSupportedShareTypes reports the result to the page.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages == null) return false;

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    private boolean isQzonePackage(String packageName) {
        return "com.qzone".equals(packageName);
    }

    /**
     * Without a picture URL the timeline link is shared at once. Otherwise a progress dialog stays
     * up while Fresco decodes the image, and the share happens in the callback.
     */
    private void shareWeChatTimeline(WebShareInfo shareInfo, Intent shareIntent, BridgeMessage message) {
        if (TextUtils.isEmpty(shareInfo.getShareWeChatTimelineLink().mSharePictureUrl)) {
            ShareHelper.shareLink(message.getWebView().getContext(), shareInfo.getShareWeChatTimelineLink(), shareIntent, null);
            if (shareInfo.needCallbackEvent()) {
                RxBus.getInstance().post(new ShareResolver.ShareResultEvent(1));
            }
        } else {
            // cancelable is false, so only the two callbacks below dismiss the dialog, and each
            // must call dismiss or the dialog stays on screen.
            final ProgressDialog progressDialog = ProgressDialog.show(message.getWebView().getContext(), null, "", false, false);
            ImageRequest request = ImageRequest.fromUri(shareInfo.getShareWeChatTimelineLink().mSharePictureUrl);
            // The host context is passed as Fresco's caller context for the request.
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(request, message.getWebView().getHostContext());
            // Callbacks run on the UI thread through UiThreadImmediateExecutorService. A failed
            // load still shares, just without a bitmap, and still posts result 1, so the page
            // hears shareSuccess for the timeline either way.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    progressDialog.dismiss();
                    ShareHelper.shareLink(message.getWebView().getContext(), shareInfo.getShareWeChatTimelineLink(), shareIntent, bitmap);
                    if (shareInfo.needCallbackEvent()) {
                        RxBus.getInstance().post(new ShareResolver.ShareResultEvent(1));
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    progressDialog.dismiss();
                    ShareHelper.shareLink(message.getWebView().getContext(), shareInfo.getShareWeChatTimelineLink(), shareIntent, null);
                    if (shareInfo.needCallbackEvent()) {
                        RxBus.getInstance().post(new ShareResolver.ShareResultEvent(1));
                    }
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Same scan as isQqInstalled, for the Qzone package name.
     */
    public static boolean isQzoneInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages == null) return false;

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals("com.qzone")) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    /**
     * Mirrors shareWeChatTimeline for the session link and posts result 2, which onShareEvent
     * reports as wechatMessage.
     */
    private void shareWeChatSession(WebShareInfo shareInfo, Intent shareIntent, BridgeMessage message) {
        if (TextUtils.isEmpty(shareInfo.getShareWeChatSessionLink().mSharePictureUrl)) {
            ShareHelper.shareLink(message.getWebView().getContext(), shareInfo.getShareWeChatSessionLink(), shareIntent, null);
            if (shareInfo.needCallbackEvent()) {
                RxBus.getInstance().post(new ShareResolver.ShareResultEvent(2));
            }
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(message.getWebView().getContext(), null, "", false, false);
            ImageRequest request = ImageRequest.fromUri(shareInfo.getShareWeChatSessionLink().mSharePictureUrl);
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(request, message.getWebView().getHostContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    progressDialog.dismiss();
                    ShareHelper.shareLink(message.getWebView().getContext(), shareInfo.getShareWeChatSessionLink(), shareIntent, bitmap);
                    if (shareInfo.needCallbackEvent()) {
                        RxBus.getInstance().post(new ShareResolver.ShareResultEvent(2));
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    progressDialog.dismiss();
                    ShareHelper.shareLink(message.getWebView().getContext(), shareInfo.getShareWeChatSessionLink(), shareIntent, null);
                    if (shareInfo.needCallbackEvent()) {
                        RxBus.getInstance().post(new ShareResolver.ShareResultEvent(2));
                    }
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Goes through shareLink, so it posts result 0 when a callback is requested.
     */
    private void shareDefaultLink(WebShareInfo shareInfo, Intent shareIntent, BridgeMessage message) {
        shareLink(shareInfo, shareInfo.getDefaultLink(), shareIntent, message);
    }

    /**
     * Answers share/checkSupportedShareType with four booleans (QQ, Qzone, weibo, wechat) checked
     * with AppHolder.instance as context, then hands the message back to the web view itself. QQ
     * and Qzone come from the installed-package scans, and weibo and wechat come from
     * validateCredentials().authorize.
     */
    private void checkSupportedShareTypes(BridgeMessage message) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("QQ", isQqInstalled(AppHolder.instance));
            obj.put("Qzone", isQzoneInstalled(AppHolder.instance));
            obj.put("weibo", WeiboShare.validateCredentials().authorize(AppHolder.instance));
            obj.put("wechat", WeChatShare.validateCredentials().authorize(AppHolder.instance));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setResult(obj);
        message.getWebView().handleMessage(message);
    }

    /**
     * Stores each target config that carries its required key: content for zhihuMessage and weibo,
     * link for both WeChat ones, url for QQ and Qzone. It replies with successType listing the
     * accepted keys in fixed order. For example, params {weibo:{content:"x"}, QQ:{title:"t"}} give
     * successType ["weibo"] and leave qqMessage as it was, since QQ lacks url. Only the result is
     * set here, with no handleMessage call, unlike checkSupportedShareTypes.
     */
    private void setShareInfo(BridgeMessage message) {
        JSONObject temp = null;

        temp = message.getParams().optJSONObject("zhihuMessage");
        JSONObject tempTimeline = message.getParams().optJSONObject("wechatTimeline");
        JSONObject tempWechat = message.getParams().optJSONObject("wechatMessage");
        JSONObject tempWeibo = message.getParams().optJSONObject("weibo");
        JSONObject tempQq = message.getParams().optJSONObject("QQ");
        JSONObject tempQzone = message.getParams().optJSONObject("Qzone");

        JSONArray array = new JSONArray();
        if (temp != null) {
            if (temp.has("content")) {
                array.put("zhihuMessage");
                zhihuMessage = temp;
            }
        }
        if (tempTimeline != null) {
            if (tempTimeline.has("link")) {
                array.put("wechatTimeline");
                wechatTimeline = tempTimeline;
            }
        }
        if (tempWechat != null) {
            if (tempWechat.has("link")) {
                array.put("wechatMessage");
                wechatMessage = tempWechat;
            }
        }
        if (tempWeibo != null) {
            if (tempWeibo.has("content")) {
                array.put("weibo");
                weiboMessage = tempWeibo;
            }
        }
        if (tempQq != null) {
            if (tempQq.has("url")) {
                array.put("QQ");
                qqMessage = tempQq;
            }
        }

        // Qzone also gets its link built now, because dispatchShare reads qzoneLink rather than
        // qzoneMessage.
        if (tempQzone != null && tempQzone.has("url")) {
                array.put("Qzone");
                qzoneMessage = tempQzone;
                qzoneLink = new Link(qzoneMessage.optString("url"), qzoneMessage.optString("title"), qzoneMessage.optString("content"), qzoneMessage.optString("imageURL"));
        }

        JSONObject object = new JSONObject();
        try {
            object.put("successType", array);
            message.setResult(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread via View.post and reads "type" to pick one target. WeChat and weibo
     * intents come from their utility classes, while QQ and Qzone get explicit ACTION_SEND text
     * intents to fixed activities, which dispatchShare then routes by package.
     */
    private void shareTo(BridgeMessage message) {
        message.getWebView().getView().post(() -> {
            // optString gives an empty string for a missing type, which falls through to the
            // unsupported-type error.
            String typeStr = message.getParams().optString("type");
            if (typeStr.equals("wechatMessage")) {
                WebShareInfo shareInfo = buildShareInfo(2, message);
                dispatchShare(shareInfo, WeChatShareUtils.createShareImgIntent(), message);
            } else if (typeStr.equals("wechatTimeline")) {
                WebShareInfo shareInfo = buildShareInfo(1, message);
                dispatchShare(shareInfo, WeChatShareUtils.createShareTimelineIntent(), message);
            } else if (typeStr.equals("weibo")) {
                WebShareInfo shareInfo = buildShareInfo(3, message);
                dispatchShare(shareInfo, WeiboUtils.createShareIntent(), message);
            } else if (typeStr.equals("QQ")) {
                WebShareInfo shareInfo = buildShareInfo(4, message);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setComponent(new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity"));
                dispatchShare(shareInfo, intent, message);
            } else if (typeStr.equals("Qzone")) {
                WebShareInfo shareInfo = buildShareInfo(5, message);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setComponent(new ComponentName("com.qzone",
                        "com.qzonex.module.operation.ui.QZonePublishMoodActivity"));
                dispatchShare(shareInfo, intent, message);
            } else if (typeStr.equals("zhihuMessage")) {
                // zhihuMessage opens in-app chat with the default link's URL as text.
                // bridge.getHostContext() must be a BaseFragmentActivity.
                WebShareInfo shareInfo = buildShareInfo(0, message);
                ((BaseFragmentActivity)bridge.getHostContext()).startIntentAnimated(InviteToChatFragment.buildIntentWithText(shareInfo.getDefaultLink().mUrl), true);
            } else {
                message.setErrorName("ERR_SHARE_UN_SUPPORT_TYPE");
                message.setErrorMessage("暂不支持的分享类型");
            }
        });
    }

    /**
     * Opens the share bottom sheet with every target filled at once, from stored configs or from
     * the page URL and title, so the sheet can dispatch to whichever app the user picks. It also
     * rebuilds qzoneLink as a side effect, which dispatchShare later reads for Qzone.
     */
    private void showShareActionSheet(BridgeMessage message) {
        message.getWebView().getView().post(() -> {
            WebShareInfo shareInfo = new WebShareInfo();

            if (wechatTimeline != null) {
                Link weChatTimelineLink = new Link(wechatTimeline.optString("link"), wechatTimeline.optString("title"), null, wechatTimeline.optString("imgUrl"));
                shareInfo.setShareWeChatTimelineLink(weChatTimelineLink);
            } else {
                Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                shareInfo.setShareWeChatTimelineLink(defaultLink);
            }
            if (wechatMessage != null) {
                Link weChatSessionLink = new Link(wechatMessage.optString("link"), wechatMessage.optString("title"), wechatMessage.optString("desc"), wechatMessage.optString("imgUrl"));
                shareInfo.setShareWeChatSessionLink(weChatSessionLink);
            } else {
                Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                shareInfo.setShareWeChatSessionLink(defaultLink);
            }
            if (weiboMessage != null) {
                Link shareWeiboLink = new Link(weiboMessage.optString("url"), weiboMessage.optString("title"), weiboMessage.optString("content"), weiboMessage.optString("imageURL"));
                shareInfo.setShareWeiboLink(shareWeiboLink);
            } else {
                Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                shareInfo.setShareWeiboLink(defaultLink);
            }

            if (qqMessage != null) {
                Link shareQQLink = new Link(qqMessage.optString("url"), qqMessage.optString("title"), qqMessage.optString("content"), qqMessage.optString("imageURL"));
                shareInfo.setShareQQLink(shareQQLink);
            } else {
                Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                shareInfo.setShareQQLink(defaultLink);
            }

            if (qzoneMessage != null) {
                qzoneLink = new Link(qzoneMessage.optString("url"), qzoneMessage.optString("title"), qzoneMessage.optString("content"), qzoneMessage.optString("imageURL"));
            } else {
                qzoneLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
            }


            if (zhihuMessage != null) {
                // Here description and picture are empty strings, where buildShareInfo passes null
                // for them.
                Link defaultLink = new Link(zhihuMessage.optString("content"), " ", "", "");
                shareInfo.setDefaultLink(defaultLink);
            } else {
                Link defaultLink = new Link(message.getWebView().getUrl(), message.getWebView().getTitle(), null, null);
                shareInfo.setDefaultLink(defaultLink);
            }

            // For pages whose URL contains either hard-coded pattern, the sheet is built with a
            // list of three target activity class names (QQ, Qzone and a weibo share dispatcher)
            // passed as interceptors; other pages get the plain sheet. Both branches set
            // needCallbackEvent so results post events.
            String fullName = message.getWebView().getUrl();
            if (!TextUtils.isEmpty(fullName) && (fullName.contains("www.qasite.example/zhaopin") || fullName.contains("qasite://zhaopin"))) {
                ArrayList<String> blacklist = new ArrayList<>();
                blacklist.add("com.tencent.mobileqq.activity.JumpActivity");
                blacklist.add("com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                blacklist.add("com.sina.weibo.weiyou.share.WeiyouShareDispatcher");
                shareInfo.setNeedCallbackEvent(true);
                ZHIntent intent = ShareBottomSheetFragment.newIntentWithInterceptors(new WebShareWrapper(shareInfo), blacklist);
                // The sheet is started from the BaseFragmentActivity found through the web view's
                // context.
                BaseFragmentActivity fragmentActivity = BaseFragmentActivity.getFragmentActivity(message.getWebView().getContext());
                fragmentActivity.startIntent(intent);
            } else {
                shareInfo.setNeedCallbackEvent(true);
                ZHIntent intent = ShareBottomSheetFragment.newIntent(new WebShareWrapper(shareInfo));
                BaseFragmentActivity fragmentActivity = BaseFragmentActivity.getFragmentActivity(message.getWebView().getContext());
                fragmentActivity.startIntent(intent);
            }


        });

    }

    /**
     * Observes every RxBus event on the main thread and forwards only ShareResultEvent instances,
     * whichever component posted them, to onShareEvent.
     */
    public void subscribe() {
        subscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof ShareResolver.ShareResultEvent) {
                        onShareEvent((ShareResolver.ShareResultEvent) o);
                    }
                });
    }

    /**
     * These action names must match the strings compared in onMessageHandled.
     */
    @Override
    public void onEvent(final ActionSet actionSet) {
        actionSet.addAction("share/setShareInfo");
        actionSet.addAction("share/shareTo");
        actionSet.addAction("share/showShareActionSheet");
        actionSet.addAction("share/checkSupportedShareType");
    }

    /**
     * Maps result 1 to wechatTimeline and 2 to wechatMessage and drops every other code. It then
     * dispatches a share/shareSuccess message that needs no response, with params {"type": name},
     * to the bridge web view through MercuryManager's dispatcher. For example, result 2 from a
     * WeChat session share sends {"type":"wechatMessage"}.
     */
    public void onShareEvent(ShareResolver.ShareResultEvent event) {
        PageLog.debug("onWebShareEvent", event.toString());
        String typeName;
        if (event.result == 1) {
            typeName = "wechatTimeline";
        } else if (event.result == 2) {
            typeName = "wechatMessage";
        } else {
            return;
        }
        if (!TextUtils.isEmpty(typeName)) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", typeName);
                BridgeMessage bridgeMessage = new BridgeMessage.BridgeMessageBuilder()
                        .withModule("share")
                        .withAction("shareSuccess")
                        .withFullName("share/shareSuccess")
                        .withNeedsResponse(false)
                        .withParams(object)
                        .withWebView(bridge)
                        .build();
                MercuryManager.getDispatcher().dispatch(bridgeMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onMessage(BridgeMessage message) {
        return false;
    }

    /**
     * Routes by full action name: each handler either sets the message result or queues UI work,
     * and unknown names are ignored.
     */
    @Override
    public void onMessageHandled(BridgeMessage message) {
        String fullName = message.getFullName();
        if ("share/setShareInfo".equals(fullName)) {
            setShareInfo(message);

        } else if ("share/shareTo".equals(fullName)) {
            shareTo(message);

        } else if ("share/showShareActionSheet".equals(fullName)) {
            showShareActionSheet(message);
        } else if ("share/checkSupportedShareType".equals(fullName)) {
            checkSupportedShareTypes(message);
        }
    }

    /**
     * Stops forwarding share results, and the null and isDisposed checks make repeated calls
     * harmless.
     */
    @Override
    public void release() {
        if (subscription != null &&
                !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
