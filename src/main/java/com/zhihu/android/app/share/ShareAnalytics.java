/*
 * Builds the two analytics pieces of a share. The first is an AnalyticsContent naming the shared
 * object's type and id. The second is a ShareAttr naming the target, whose type is derived from
 * the chosen ComponentName, first by activity class suffix and then by package name.
 */
package com.zhihu.android.app.share;

import android.content.ComponentName;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.extra.ShareAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.ShareInfo;

/** The page info (what is shared) and the extra (where to) of the share sheet's records. */
public class ShareAnalytics {

    public static AnalyticsContent buildPageInfo(Sharable sharable) {
        // A missing sharable, or an entity that is not a ZHObject such as WebShareWrapper's
        // bundle, gives Unknown with no id.
        if (sharable == null || !(sharable.entity instanceof ZHObject)) {
            return new AnalyticsContent().setContentType(ContentType.Type.Unknown);
        }
        Object entity = sharable.entity;
        // A ZHObject of none of the four types is still recorded, as Unknown with its id.
        ContentType.Type type = entity instanceof Answer ? ContentType.Type.Answer
                : entity instanceof Question ? ContentType.Type.Question
                : entity instanceof Article ? ContentType.Type.Post
                : entity instanceof People ? ContentType.Type.User
                : ContentType.Type.Unknown;
        return new AnalyticsContent(type, String.valueOf(((ZHObject) entity).get("id")));
    }

    public static ZaExtraInfo buildExtraInfo(ComponentName component) {
        // The second ShareAttr argument is always null here.
        return new ShareAttr(shareType(component), null);
    }

    private static ShareInfo.Type shareType(ComponentName component) {
        // No target component, as with an implicit intent, records Unknown.
        if (component == null) {
            return ShareInfo.Type.Unknown;
        }
        String className = component.getClassName();
        // Class suffixes are tested before packages, so a class ending in ShareImgUI counts as a
        // WeChat chat whatever its package. A target in com.tencent.mobileqq with another class
        // name falls through to QQ; only exact package names match.
        if (className.endsWith("ShareImgUI")) {
            return ShareInfo.Type.WechatSession;
        } else if (className.endsWith("ShareToTimeLineUI")) {
            return ShareInfo.Type.WechatTimeline;
        } else if (className.endsWith("AddFavoriteUI")) {
            return ShareInfo.Type.WechatCollect;
        } else if (className.endsWith("ShareMessageActivity")) {
            return ShareInfo.Type.ZhihuMessage;
        } else if (className.endsWith("ShareTargetActivity")) {
            return ShareInfo.Type.ZhihuHome;
        } else if (ShareUtils.isQqApp(component.getPackageName())) {
            return ShareInfo.Type.QQ;
        } else if (ShareUtils.isQzoneApp(component.getPackageName())) {
            return ShareInfo.Type.TencentQZone;
        } else if (ShareUtils.isSinaWeiboApp(component.getPackageName())) {
            return ShareInfo.Type.Weibo;
        }
        return ShareInfo.Type.Unknown;
    }
}
