package com.zhihu.android.app.mercury;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
 * Weibo, QQ), else its default link. The page's links travel with it; its callbacks do not.
 */
public class WebShareWrapper extends Sharable {
    private final WebShareInfo shareInfo;

    public WebShareWrapper(WebShareInfo shareInfo) {
        super();
        this.shareInfo = shareInfo;
    }

    protected WebShareWrapper(Parcel in) {
        super(in);
        shareInfo = new WebShareInfo();
        shareInfo.setDefaultLink(readLink(in));
        shareInfo.setShareWeChatSessionLink(readLink(in));
        shareInfo.setShareWeChatTimelineLink(readLink(in));
        shareInfo.setShareWeiboLink(readLink(in));
        shareInfo.setShareQQLink(readLink(in));
        shareInfo.setNeedCallbackEvent(in.readInt() == 1);
    }

    public WebShareInfo getShareInfo() {
        return shareInfo;
    }

    /** The page's link for the target the intent names, or its default link. */
    Link linkFor(Intent intent) {
        ComponentName component = intent.getComponent();
        Link link = null;
        if (component != null) {
            String packageName = component.getPackageName();
            if (WeChatShareUtils.isWeChatPackage(packageName)) {
                link = WeChatShareUtils.isShareToTimeLineUI(component.getClassName())
                        ? shareInfo.getShareWeChatTimelineLink() : shareInfo.getShareWeChatSessionLink();
            } else if (QqShareUtils.isQqPackage(packageName)) {
                link = shareInfo.getShareQQLink();
            } else if (WeiboUtils.isWeiboPackage(packageName)) {
                link = shareInfo.getShareWeiboLink();
            }
        }
        return link != null ? link : shareInfo.getDefaultLink();
    }

    @Override
    public String getShareTag() {
        return ScreenNameUtils.buildScreenName("Share");
    }

    @Override
    public void share(Context context, Intent intent, ShareCallback callback) {
        Link link = linkFor(intent);
        if (link == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        ShareHelper.shareLink(context, link, intent, null);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void stop() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeLink(dest, shareInfo.getDefaultLink());
        writeLink(dest, shareInfo.getShareWeChatSessionLink());
        writeLink(dest, shareInfo.getShareWeChatTimelineLink());
        writeLink(dest, shareInfo.getShareWeiboLink());
        writeLink(dest, shareInfo.getShareQQLink());
        dest.writeInt(shareInfo.needCallbackEvent() ? 1 : 0);
    }

    private static void writeLink(Parcel dest, Link link) {
        dest.writeInt(link == null ? 0 : 1);
        if (link != null) {
            dest.writeString(link.mUrl);
            dest.writeString(link.mShareTitle);
            dest.writeString(link.mShareDescription);
            dest.writeString(link.mSharePictureUrl);
        }
    }

    private static Link readLink(Parcel in) {
        return in.readInt() == 0 ? null : new Link(in.readString(), in.readString(), in.readString(), in.readString());
    }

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
