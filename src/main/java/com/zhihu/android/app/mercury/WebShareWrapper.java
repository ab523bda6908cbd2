/*
 * Turns a page's share info into a Sharable whose entity is a Bundle: one string array per link,
 * plus the callback flag. The wrapper therefore survives parceling. The public constructor builds
 * that bundle from the info, and the parcel constructor rebuilds an equivalent info from it, so
 * getShareInfo answers on either side. When shared, linkFor picks a link from the intent's target
 * component, and share hands that link to ShareHelper before reporting to the callback. KEYS fixes
 * the slot order that toBundle and fromBundle both rely on.
 */
package com.zhihu.android.app.mercury;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.zhihu.android.app.share.ShareCallback;
import com.zhihu.android.app.share.Sharable;
import com.zhihu.android.app.util.QqShareUtils;
import com.zhihu.android.app.util.WeChatShareUtils;
import com.zhihu.android.app.util.WeiboUtils;
import com.zhihu.android.app.util.web.Link;
import com.zhihu.android.app.util.web.WebShareInfo;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.lite.util.ShareHelper;

/**
 * Shares a web page: the link the page gave for the chosen target (messenger chat or timeline,
 * Weibo, QQ), else its default link. The page's links travel with it, kept in a bundle as the
 * shared entity; its callbacks do not.
 */
public class WebShareWrapper extends Sharable {
    /**
     * Slot order shared by toBundle's links array and fromBundle's index-based setters; changing
     * one without the others files a link under the wrong target.
     */
    private static final String[] KEYS = {"default", "wechat_session", "wechat_timeline", "weibo", "qq"};

    private final WebShareInfo shareInfo;

    public WebShareWrapper(WebShareInfo shareInfo) {
        // The bundle is built from the info before the field is set, since super must run first;
        // it becomes the parcelled entity.
        super(toBundle(shareInfo));
        this.shareInfo = shareInfo;
    }

    protected WebShareWrapper(Parcel in) {
        super(in);
        // entity was just read from the parcel by super; a null entity yields an info with no
        // links and the flag false.
        shareInfo = fromBundle((Bundle) entity);
    }

    public WebShareInfo getShareInfo() {
        return shareInfo;
    }

    /** The page's link for the target the intent names, or its default link. */
    Link linkFor(Intent intent) {
        // An intent with no explicit component skips the target checks and gets the default link.
        ComponentName component = intent.getComponent();
        Link link = null;
        if (component != null) {
            String packageName = component.getPackageName();
            if (WeChatShareUtils.isWeChatPackage(packageName)) {
                // WeChat targets split on the activity class: the timeline UI gets the timeline
                // link, and any other WeChat activity gets the chat link.
                link = WeChatShareUtils.isShareToTimeLineUI(component.getClassName())
                        ? shareInfo.getShareWeChatTimelineLink() : shareInfo.getShareWeChatSessionLink();
            } else if (QqShareUtils.isQqPackage(packageName)) {
                link = shareInfo.getShareQQLink();
            } else if (WeiboUtils.isWeiboPackage(packageName)) {
                link = shareInfo.getShareWeiboLink();
            }
        }
        // A target with no link of its own falls back to the default. For example, a WeChat
        // timeline share where only the default link is set gets the default link. The result is
        // null only when the default is null too.
        return link != null ? link : shareInfo.getDefaultLink();
    }

    @Override
    public String getShareTag() {
        return ScreenNameUtils.buildScreenName("Share");
    }

    @Override
    public void share(Context context, Intent intent, ShareCallback callback) {
        Link link = linkFor(intent);
        // With no link at all, the callback hears a failure and nothing is started.
        if (link == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        ShareHelper.shareLink(context, link, intent, null);
        // Success is reported as soon as shareLink returns, not when the target finishes.
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void stop() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each non-null link becomes a four-string array under its KEYS entry; a null link leaves its
     * key absent, which fromBundle reads back as null.
     */
    private static Bundle toBundle(WebShareInfo info) {
        Link[] links = {info.getDefaultLink(), info.getShareWeChatSessionLink(), info.getShareWeChatTimelineLink(),
                info.getShareWeiboLink(), info.getShareQQLink()};
        Bundle bundle = new Bundle();
        for (int i = 0; i < KEYS.length; i++) {
            if (links[i] != null) {
                // The order url, title, description, picture must match the v[0]..v[3] order that
                // fromBundle passes to new Link.
                bundle.putStringArray(KEYS[i], new String[]{links[i].mUrl, links[i].mShareTitle,
                        links[i].mShareDescription, links[i].mSharePictureUrl});
            }
        }
        bundle.putBoolean("need_callback_event", info.needCallbackEvent());
        return bundle;
    }

    private static WebShareInfo fromBundle(Bundle bundle) {
        Link[] links = new Link[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            // A missing key or a null bundle gives a null link for that slot.
            String[] v = bundle == null ? null : bundle.getStringArray(KEYS[i]);
            links[i] = v == null ? null : new Link(v[0], v[1], v[2], v[3]);
        }
        WebShareInfo info = new WebShareInfo();
        info.setDefaultLink(links[0]);
        info.setShareWeChatSessionLink(links[1]);
        info.setShareWeChatTimelineLink(links[2]);
        info.setShareWeiboLink(links[3]);
        info.setShareQQLink(links[4]);
        // The flag is false when the bundle or its key is missing.
        info.setNeedCallbackEvent(bundle != null && bundle.getBoolean("need_callback_event"));
        return info;
    }

    /**
     * Recreates the wrapper through the parcel constructor, which rebuilds shareInfo from the
     * bundle.
     */
    public static final Creator<WebShareWrapper> CREATOR = new Creator<WebShareWrapper>() {
        @Override
        public WebShareWrapper createFromParcel(Parcel in) {
            return new WebShareWrapper(in);
        }

        @Override
        public WebShareWrapper[] newArray(int size) {
            return new WebShareWrapper[size];
        }
    };
}
