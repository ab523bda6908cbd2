/*
 * Lets a page share its content to a WeChat chat, the WeChat timeline or an in-app message, or
 * open the share sheet, and tells the page when a WeChat share has run. The page first registers
 * its actions with the on-share-* names. getShareInfo builds a WebShareInfo from those three
 * actions once and caches it until clearCallbacks. WeChat shares with a picture load it through
 * Fresco behind a progress dialog, then post a ShareResultEvent that the RxBus subscription routes
 * through onShareResult to the matching registered action. The subscription is disposed in
 * onWebViewDestroy.
 */
package com.zhihu.android.app.util.web.resolver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.WeChatShareUtils;
import com.zhihu.android.app.util.web.Link;
import com.zhihu.android.app.util.web.WebAction;
import com.zhihu.android.app.util.web.WebActionHost;
import com.zhihu.android.app.util.web.WebShareInfo;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.res.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.annotation.Nullable;

public class ShareResolver extends BaseActionResolver {

    private Disposable subscription;

    /**
     * Cached by getShareInfo and kept in use when later on-share-* actions replace the callback
     * fields, until clearCallbacks resets it to null.
     */
    private WebShareInfo shareInfo;

    /**
     * Actions registered by on-share-wechat-session, on-share-wechat-timeline and
     * on-share-default. They are passed into WebShareInfo and also serve as reply targets in
     * onShareResult.
     */
    private WebAction sessionCallback;
    private WebAction timelineCallback;
    private WebAction defaultCallback;

    public ShareResolver(Context context) {
        super(context);
        subscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Only ShareResultEvent is handled, and the observeOn above delivers it on the
                    // main thread.
                    if (event instanceof ShareResultEvent) {
                        onShareResult((ShareResultEvent) event);
                    }
                });
    }


    /**
     * Needs share info whose session link exists and passes validate(), and a context that is an
     * Activity. Otherwise a default error toast is shown and the page gets no reply.
     */
    private void shareToWechatSession() {
        WebShareInfo info = getShareInfo();
        if (info != null && info.getShareWeChatSessionLink() != null && info.getShareWeChatSessionLink().validate()) {
            Link link = info.getShareWeChatSessionLink();
            Intent intent = new Intent();
            // The intent names a component ShareImgUI in this app's own package and is handed to
            // WeChatShareUtils along with the link fields.
            intent.setComponent(new ComponentName(context.getPackageName(), "ShareImgUI"));
            if (context instanceof Activity) {
                if (TextUtils.isEmpty(link.mSharePictureUrl)) {
                    // Without a picture URL the share runs at once, and this path posts no
                    // ShareResultEvent.
                    WeChatShareUtils.shareToWeChat((Activity)context, intent, link.mUrl, link.mShareTitle, link.mShareDescription);
                } else {
                    // The dialog cannot be cancelled and has an empty message. Both Fresco
                    // callbacks dismiss it before sharing, so it stays up until the fetch succeeds
                    // or fails.
                    ProgressDialog progressDialog = ProgressDialog.show(context, null, "", false, false);
                    ImageRequest request = ImageRequest.fromUri(link.mSharePictureUrl);
                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            Fresco.getImagePipeline().fetchDecodedImage(request, context);
                    // UiThreadImmediateExecutorService runs the callbacks on the UI thread, where
                    // the dialog is dismissed and the share started.
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override protected void onNewResultImpl(@Nullable Bitmap bitmap) {

                            progressDialog.dismiss();
                            Bitmap thumb;
                            if (bitmap != null) {
                                // The decoded picture is scaled to a 150 by 150 thumbnail without
                                // keeping its aspect ratio, so a 600 by 300 picture is squeezed
                                // into a square.
                                thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                                WeChatShareUtils.shareToWeChat((Activity) context, intent, link.mUrl, link.mShareTitle, link.mShareDescription,
                                        thumb);
                            } else {
                                WeChatShareUtils.shareToWeChat((Activity) context, intent, link.mUrl, link.mShareTitle, link.mShareDescription);
                            }
                            // getShareInfo sets needCallbackEvent to true when it builds the info,
                            // so this posts result 2, which onShareResult sends to
                            // sessionCallback.
                            if (info.needCallbackEvent()) {
                                RxBus.getInstance().post(new ShareResultEvent(2));
                            }
                        }

                        // A failed fetch still shares, only without a thumbnail, and posts the
                        // same event.
                        @Override protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            progressDialog.dismiss();
                            WeChatShareUtils.shareToWeChat((Activity) context, intent, link.mUrl, link.mShareTitle, link.mShareDescription);
                            if (info.needCallbackEvent()) {
                                RxBus.getInstance().post(new ShareResultEvent(2));
                            }
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
                }
            } else {
                ToastUtils.showToast(context, R.string.share_default_error);
            }
        } else {
            ToastUtils.showToast(context, R.string.share_default_error);
        }
    }

    /**
     * Same flow as shareToWechatSession, but it uses the timeline link and the ShareToTimeLineUI
     * component, and its events carry result 1, which goes to timelineCallback.
     */
    private void shareToWechatTimeline() {
        WebShareInfo info = getShareInfo();
        if (info != null && info.getShareWeChatTimelineLink() != null && info.getShareWeChatTimelineLink().validate()) {
            Link link = info.getShareWeChatTimelineLink();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), "ShareToTimeLineUI"));
            if (context instanceof Activity) {
                if (TextUtils.isEmpty(link.mSharePictureUrl)) {
                    WeChatShareUtils.shareToWeChat((Activity) context, intent, link.mUrl, link.mShareTitle, link.mShareDescription);
                } else {
                    ProgressDialog progressDialog = ProgressDialog.show(context, null, "", false, false);
                    ImageRequest request = ImageRequest.fromUri(link.mSharePictureUrl);
                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            Fresco.getImagePipeline().fetchDecodedImage(request, context);
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                            progressDialog.dismiss();

                            Bitmap thumb;
                            if (bitmap != null) {
                                thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                                WeChatShareUtils.shareToWeChat((Activity) context, intent, link.mUrl, link.mShareTitle, link.mShareDescription,
                                        thumb);
                            } else {
                                WeChatShareUtils.shareToWeChat((Activity)context, intent, link.mUrl, link.mShareTitle, link.mShareDescription);
                            }
                            if (info.needCallbackEvent()) {
                                RxBus.getInstance().post(new ShareResultEvent(1));
                            }
                        }

                        @Override protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            progressDialog.dismiss();
                            WeChatShareUtils.shareToWeChat((Activity)context, intent, link.mUrl, link.mShareTitle, link.mShareDescription);
                            if (info.needCallbackEvent()) {
                                RxBus.getInstance().post(new ShareResultEvent(1));
                            }
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
                }
            } else {
                ToastUtils.showToast(context, R.string.share_default_error);
            }

        } else {
            ToastUtils.showToast(context, R.string.share_default_error);
        }
    }

    /**
     * Joins title, description and URL with " - ", skipping empty parts. Title T and URL u with no
     * description give "T - u", while a title alone gives "T - " with a trailing separator.
     */
    private void shareToZhihuMessage() {
        WebShareInfo shareInfo = getShareInfo();
        if (shareInfo != null && shareInfo.getDefaultLink() != null && shareInfo.getDefaultLink().validate()) {
            Link link = shareInfo.getDefaultLink();
            StringBuilder builder= new StringBuilder();
            if (!TextUtils.isEmpty(link.mShareTitle)) {
                builder.append(link.mShareTitle).append(" - ");
            }
            if (!TextUtils.isEmpty(link.mShareDescription)) {
                builder.append(link.mShareDescription).append(" - ");
            }
            if (!TextUtils.isEmpty(link.mUrl)) {
                builder.append(link.mUrl);
            }
            // The chat opens only when context is a BaseFragmentActivity; otherwise nothing
            // happens and no toast is shown, unlike the invalid-link branch.
            if (context instanceof BaseFragmentActivity) {
                PageRouter.openInviteChat(context, builder.toString(), false);
            }
        } else {
            ToastUtils.showToast(context, R.string.share_default_error);
        }
    }

    /**
     * Unlike the direct shares, this does not call validate() on the default link. The text is the
     * description, or empty when it is null, plus a space and the URL when present, so description
     * d and URL u give "d u" and a missing description gives " u".
     */
    private void showShareActionSheet() {
        WebShareInfo shareInfo = getShareInfo();
        if (shareInfo != null && shareInfo.getDefaultLink() != null && context instanceof BaseFragmentActivity) {
            Link link = shareInfo.getDefaultLink();
            StringBuilder builder = new StringBuilder(link.mShareDescription == null ? "" : link.mShareDescription);
            if (!TextUtils.isEmpty(link.mUrl)) {
                builder.append(" ").append(link.mUrl);
            }
            ((BaseFragmentActivity) context).startIntentAnimated(ShareBottomSheetFragment.newTextIntent(link.mShareTitle, builder.toString()), true);
        } else {
            ToastUtils.showToast(context, R.string.share_default_error);
        }
    }

    @Override
    public void onWebViewDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onWebViewDestroy();
    }

    /**
     * Share actions read only the cached share info, while the on-share-* actions just record
     * themselves. This override does not call the base resolveAction, so it never updates the
     * action and resultCallback fields.
     */
    @Override public void resolveAction(WebAction action, WebActionHost.ActionCallback resultCallback) {
        switch (action.getName()) {
            case "share-to-wechat-session":
                shareToWechatSession();
                break;
            case "share-to-wechat-timeline":
                shareToWechatTimeline();
                break;
            case "share-to-zhihu-message":
                shareToZhihuMessage();
                break;
            case "show-share-action-sheet":
                showShareActionSheet();
                break;
            case "on-share-wechat-session":
                // Registering after getShareInfo has built its cache changes the reply target but
                // not the cached WebShareInfo.
                sessionCallback = action;
                break;
            case "on-share-wechat-timeline":
                timelineCallback = action;
                break;
            case "on-share-default":
                defaultCallback = action;
                break;
        }
    }

    /**
     * Result 1 sends success, then complete, to timelineCallback, and result 2 does the same for
     * sessionCallback, each only if that action was registered. Any other value sends nothing.
     */
    public void onShareResult(ShareResultEvent event) {
        if (event.result == 1) {
            if (timelineCallback != null) {
                sendResult(timelineCallback, "success", null, true);
            }
        } else if (event.result == 2) {
            if (sessionCallback != null) {
                sendResult(sessionCallback, "success", null, true);
            }
        } else if (event.result == 0) {
        }
    }

    /**
     * Built lazily from whatever callbacks exist at the first call, nulls included, and reused on
     * every later call.
     */
    public WebShareInfo getShareInfo() {
        if (shareInfo == null) {
            shareInfo = new WebShareInfo(sessionCallback, timelineCallback, defaultCallback);
            shareInfo.setNeedCallbackEvent(true);
        }
        return shareInfo;
    }

    /**
     * Clearing shareInfo as well makes the next getShareInfo rebuild it from newly registered
     * actions.
     */
    public void clearCallbacks() {
        defaultCallback = null;
        timelineCallback = null;
        sessionCallback = null;
        shareInfo = null;
    }

    public static class ShareResultEvent {

        /**
         * onShareResult sends 1 to the timeline callback and 2 to the session callback, and the
         * share methods post only these two values.
         */
        public int result;

        public ShareResultEvent(int result) {
            this.result = result;
        }
    }
}
