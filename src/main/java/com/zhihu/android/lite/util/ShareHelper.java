/*
 * Turns a chosen share target into the right share action for answers, articles, questions, users
 * and plain links. Each public share method reads the target package from the intent's component
 * and builds a canonical URL carrying a per-component tracking key. When a server-supplied short
 * or WeChat URL exists, it swaps that in, then logs the share. It then takes one of three paths:
 * the WeChat helpers (with an optional loaded thumbnail or server-rendered bitmap), the Weibo
 * helper, or the caller's intent filled with subject and text and launched through
 * startShareActivity. The package sets extended in the static block are the same set objects held
 * by Sharable.
 */
package com.zhihu.android.lite.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PromoteArticle;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.share.Sharable;
import com.zhihu.android.app.share.ShareUtils;
import com.zhihu.android.app.ui.activity.share.ShareTargetActivity;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.HtmlHighlightUtils;
import com.zhihu.android.app.util.ImageCacheUtils;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.app.util.ProfileUtils;
import com.zhihu.android.app.util.QqShareUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UtmUtils;
import com.zhihu.android.app.util.WeChatShareUtils;
import com.zhihu.android.app.util.WeiboUtils;
import com.zhihu.android.app.util.web.Link;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.lite.R;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.ShareInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

public class ShareHelper {
    /**
     * Holds a reference to Sharable's own set, not a copy. The additions in the static block below
     * therefore go into that shared set and are seen by any other code holding it.
     */
    private static final HashSet<String> tweetApps = Sharable.TWEET_APPS;
    private static final HashSet<String> notesApps = Sharable.NOTES_APPS;
    private static final HashSet<String> longUrlApps = Sharable.LONG_URL_APPS;

    static {
        // Runs once when the class loads. HashSet ignores repeats, so adding a package that is
        // already present is harmless. One package may sit in several sets at once; several
        // packages are in both the tweet and long-URL sets.
        tweetApps.add("com.qzone");
        tweetApps.add("com.facebook.katana");
        tweetApps.add("com.google.android.apps.plus");
        tweetApps.add("com.twitter.android");
        tweetApps.add("com.tencent.WBlog");
        tweetApps.add("com.tencent.microblog");
        tweetApps.add("com.zhihu.android");
        tweetApps.add("com.zhihu.android.lite");

        notesApps.add("com.google.android.apps.docs");
        notesApps.add("com.google.android.keep");
        notesApps.add("com.evernote");
        notesApps.add("com.evernote.world");
        notesApps.add("com.dropbox.android");

        longUrlApps.add("com.google.android.apps.plus");
        longUrlApps.add("com.facebook.katana");
        longUrlApps.add("com.zhihu.android");
        longUrlApps.add("com.zhihu.android.alpha");
        longUrlApps.add("com.zhihu.android.lite");
    }

    /**
     * Packs the content type, content id, a parent id (dataId) and an author id (targetId) into an
     * analytics element record; every other slot is fixed. Callers pass the parent question or
     * column id as dataId and the author id as targetId, and either may be null.
     */
    private static AnalyticsCore.ElementInfoSource buildContentInfo(ContentType.Type contentType,
                                                      String contentId,
                                                      String dataId,
                                                      String targetId
    ) {
        return new AnalyticsCore.ElementInfoSource(contentType,
            contentId,
            dataId,
            null,
            null,
            null,
            -193740127L,
            -193740127L,
            -193740127,
            -193740127,
            false,
            targetId,
            0);
    }

    /**
     * Maps the chosen component to an analytics share type paired with its package name, and
     * returns null only for a null component. A WeChat match needs a class that passes isNonNull.
     * Any WeChat class that is neither the image UI nor the timeline UI is recorded as a collect
     * share. An unrecognised QQ class or an unknown app still yields an option with the package
     * set but a null type.
     */
    private static AnalyticsCore.RequestOption resolveShareTarget(ComponentName componentName) {
        if (componentName == null) {
            return null;
        }

        AnalyticsCore.RequestOption requestOption;

        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();

        if (WeChatShareUtils.isWeChatPackage(packageName) && WeChatShareUtils.isNonNull(className)) {
            if (WeChatShareUtils.isShareImgUI(className)) {
                requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.WechatSession, packageName);
            } else if (WeChatShareUtils.isShareToTimeLineUI(className)) {
                requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.WechatTimeline, packageName);
            } else {
                requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.WechatCollect, packageName);
            }
        } else if (QqShareUtils.isQqPackage(packageName)) {
            if (QqShareUtils.isQqJumpActivity(className)) {
                requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.QQ, packageName);
            } else if (QqShareUtils.isQfileJumpActivity(className)) {
                requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.QQComputer, packageName);
            } else if (QqShareUtils.isQfavJumpActivity(className)) {
                requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.QQCollect, packageName);
            } else {
                requestOption = new AnalyticsCore.RequestOption(null, packageName);
            }
        } else if (ShareUtils.isSinaWeiboApp(packageName)) {
            requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.Weibo, packageName);
        } else if (ShareUtils.isQzoneApp(packageName)) {
            requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.TencentQZone, packageName);
        } else if (ShareUtils.isZhihuApp(packageName)) {
            // Within the packages that ShareUtils.isZhihuApp accepts, only this app's own
            // ShareTargetActivity is recorded with the home type. Any other class of those
            // packages is recorded with the message type.
            if (TextUtils.equals(className, ShareTargetActivity.class.getCanonicalName())) {
                requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.ZhihuHome, packageName);
            } else {
                requestOption = new AnalyticsCore.RequestOption(ShareInfo.Type.ZhihuMessage, packageName);
            }
        } else {
            requestOption = new AnalyticsCore.RequestOption(null, packageName);
        }

        return requestOption;
    }

    /**
     * Returns an empty string when nobody is signed in or there is no account. Otherwise the
     * access token's bytes are Base64-encoded without line breaks and then URL-encoded as UTF-8.
     * The second step is needed because Base64 output can contain '+', '/' and '=', which would
     * change meaning inside a query string. If UTF-8 were unsupported, the catch keeps the plain
     * Base64 form.
     */
    private static String getEncodedUserToken() {
        String userToken = "";
        if (AccountManager.getInstance().isSignedIn() && AccountManager.getInstance().getAccount() != null) {
            userToken = AccountManager.getInstance().getAccount().getToken().accessToken;
        }
        if (!TextUtils.isEmpty(userToken)) {
            try {
                userToken = URLEncoder.encode(Base64.encodeToString(userToken.getBytes(), Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                userToken = Base64.encodeToString(userToken.getBytes(), Base64.NO_WRAP);
            }
        }
        return userToken;
    }

    /**
     * Builds the URL of the server-rendered image used for rich WeChat shares. content_type
     * follows the inline code mapping and url_token is the object's id. Any other object, null
     * included, gives content_type=0 and an empty token. For example, an Answer with id 42 yields
     * the base followed by image_share/minapp?content_type=2&url_token=42.
     */
    private static String buildImageShareUrl(Object object) {
        String urlToken = "";
        int contentType = 0; // 0 other; 1 question; 2 answer; 3 article
        if (object instanceof Question) {
            contentType = 1;
            urlToken = "" + ((Question) object).id;
        } else if (object instanceof Answer) {
            contentType = 2;
            urlToken = "" + ((Answer) object).id;
        } else if (object instanceof Article) {
            contentType = 3;
            urlToken = "" + ((Article) object).id;
        }
        // The image-share host is a setting, so that a run points it at this machine.
        return String.format(System.getProperty("image_share.base_url", "https://api.content-share.example/")
                + "image_share/minapp?content_type=%s&url_token=%s", contentType, urlToken);
    }

    /**
     * Does nothing for a null activity or intent. A launch failure, such as no activity able to
     * handle the intent, is caught, printed and shown as a failure toast instead of propagating to
     * the caller.
     */
    private static void startShareActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }

        try {
            ActivityCompat.startActivity(activity, intent, null);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, R.string.toast_share_failed);
        }
    }

    /**
     * Delegates entirely to ShareUtils.shareUri with the same arguments.
     */
    public static void shareUri(Context context, Uri uri, Intent intent) {
        ShareUtils.shareUri(context, uri, intent);
    }

    /**
     * Shares an answer to the app named by the intent. The intent must carry an explicit
     * component, because its package name is read without a null check. Past the early checks,
     * context must also be an Activity, since every WeChat, Weibo and generic launch casts it.
     */
    public static void shareAnswer(Context context, Answer answer, com.zhihu.android.lite.api.model.ShareInfo shareInfo, Intent intent) {
        if (context == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        String packageName = componentName.getPackageName();

        boolean isTweet = ShareUtils.isTweetApp(packageName);
        boolean isLongUrl = ShareUtils.isLongUrlApp(packageName);

        // Fails early with a toast when the answer or its question is missing. It also fails when
        // a tweet-style app outside the long-URL set gets no shareInfo to supply a short link.
        if ((isTweet && shareInfo == null && !isLongUrl) || answer == null || answer.belongsQuestion == null) {
            ToastUtils.showToast(context, R.string.toast_share_failed);
            return;
        }

        if (TextUtils.isEmpty(BuildConfigFlags.getAppName(context, packageName))) {}

        // Decides between the owner and non-owner text templates in the generic path.
        boolean isMine = AccountManager.getInstance().isCurrentPeople(answer.author);

        // Canonical answer URL with this component's tracking key. It is the fallback link, and
        // notes apps receive it in place of the short one.
        String shareUrl = UtmUtils.appendUtm(ZhihuUrls.questionAnswerUrl(answer.belongsQuestion.id, answer.id), getShareComponentKey(componentName));

        String shortUrl;
        // The server short URL is kept only for apps outside the long-URL set. A long-URL app, a
        // null shareInfo or an empty short URL all fall back to shareUrl. For example, a long-URL
        // app with a valid short URL still ends up with shareUrl.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShortUrl())) {
            shortUrl = shareInfo.getShortUrl();
            shortUrl = (!isLongUrl) ? shortUrl : shareUrl;
        } else {
            shortUrl = shareUrl;
        }

        // The tracking key is appended to whichever URL was picked, so a server short URL carries
        // it too. This url is the one logged and placed in tweet, Weibo and other text.
        String url = UtmUtils.appendUtm(shortUrl, getShareComponentKey(componentName));

        // Logged as an Answer, with the question id as parent and the author id as target, when
        // either is present.
        reportShare(buildContentInfo(ContentType.Type.Answer,
            String.valueOf(answer.id),
            answer.belongsQuestion != null ? String.valueOf(answer.belongsQuestion.id) : null,
            answer.author != null ? answer.author.id : null), componentName, url);

        String title = context.getString(R.string.share_subject_answer, answer.belongsQuestion.title);
        StringBuffer text = new StringBuffer();

        // WeChat path: taken only for a WeChat package whose target class passes isNonNull. It
        // builds a title and description and hands the intent to WeChatShareUtils instead of
        // startShareActivity.
        if (WeChatShareUtils.isWeChatPackage(packageName)
                && WeChatShareUtils.isNonNull(componentName.getClassName())) {

            // Authors whose id HashWhitelist knows get the pu templates, plus a pu message-source
            // value on the WeChat URL. Everyone else gets the 03 templates and a null source.
            boolean check = HashWhitelist.isKnownHash(answer.author.id);
            String msgSource = (check) ? "pu" : null;
            String textWithoutImage = context.getString(R.string.share_title_answer_wechat_03, answer.belongsQuestion.title);
            String desc = context.getString(R.string.share_desc_answer_wechat_03, answer.author.name, answer.voteUpCount);

            if (check) {

                ImageCacheUtils.getCachedImageSource(MediaUtils.appendImageSize(answer.author.avatarUrl, MediaUtils.ImageSize.XL));
                textWithoutImage = context.getString(R.string.share_title_answer_wechat_pu, answer.author.name, answer.belongsQuestion.title);

                // Badge text is used only when the author has at least one badge, and then only
                // the first badge. Otherwise the description is the bare excerpt.
                if (answer.author.badges != null && answer.author.badges.size() > 0) {
                    desc = context.getString(R.string.share_desc_answer_wechat_pu, answer.author.name, answer.author.badges.get(0).description, answer.excerpt);
                } else {
                    desc = answer.excerpt;
                }
            }

            // A non-empty server WeChat URL takes precedence over url. The tracking key and, for
            // listed authors, the message source are appended in both cases.
            String urlWechat = (shareInfo != null && !TextUtils.isEmpty(shareInfo.getWechatUrl())) ? shareInfo.getWechatUrl() : url;
            urlWechat = UtmUtils.appendUtm(urlWechat, getShareComponentKey(componentName), null, null, msgSource);

            // canUseRichShare returns true, so this branch turns on isWechatIntent. The component
            // is known non-null here, so it holds only when the target class is WeChat's
            // image-share UI. That case gets the titled share built from the server-rendered image
            // bitmap.
            if (canUseRichShare() && isWechatIntent(intent)) {
                // Final copies are needed because the lambda can only capture effectively final
                // locals, and desc and textWithoutImage may be reassigned above.
                final String textFinal = desc;
                final String titleFinal = textWithoutImage;
                final String urlDest = urlWechat;
                ShareUtils.loadImageShareBitmap(context, buildImageShareUrl(answer), bitmap -> {
                    // The token and extra path are built inside the callback, when the bitmap is
                    // delivered. The path carries the answer id and the encoded user token, which
                    // is empty when signed out.
                    String userToken = getEncodedUserToken();
                    String extraPath = String.format("/zhihu/%s?id=%s?utm_member=%s", "answer", String.valueOf(answer.id), userToken);
                    WeChatShareUtils.shareToWeChatWithTitle(context, intent, urlDest, titleFinal, textFinal, extraPath, bitmap);
                });
            } else if (!TextUtils.isEmpty(answer.thumbnail)) {
                final String titleFinal = textWithoutImage;
                final String textFinal = desc;
                final String urlDest = urlWechat;
                ShareUtils.loadBitmap(context, MediaUtils.appendImageSize(answer.thumbnail, MediaUtils.ImageSize.HD), bitmap -> {
                    if (bitmap != null) {
                        WeChatShareUtils.shareToWeChat((Activity) context, intent, urlDest, titleFinal, textFinal, bitmap);
                    } else {
                        WeChatShareUtils.shareToWeChat((Activity) context, intent, urlDest, titleFinal, textFinal);
                    }
                });
            } else {
                // With no thumbnail, the share carries only link, title and description.
                WeChatShareUtils.shareToWeChat((Activity) context, intent, urlWechat, textWithoutImage, desc);
            }
        } else if (WeiboUtils.isWeiboPackage(packageName)) {
            // Weibo gets one string: question title, author line, url with its www prefix
            // stripped, then the download text.
            WeiboUtils.share((Activity) context, answer.belongsQuestion.title
                    + context.getString(R.string.share_weibo_answer_author_text, answer.author.name)
                    + WeiboUtils.stripWwwPrefix(url)
                    + context.getString(R.string.share_weibo_download_text)
            );
        } else {
            // Generic path. Tweet apps, notes apps and all others each get their own template.
            // Every template except the notes one holds the [$content$] marker, which is filled
            // below.
            if (isTweet) {
                if (isMine) {
                    text.append(context.getString(R.string.share_text_answer_tweet_owner,
                            answer.belongsQuestion.title,
                            "[$content$]",
                            url
                    ));
                } else if (ShareUtils.isSinaWeiboApp(packageName) && !TextUtils.isEmpty(shareInfo.getSinaName())) {
                    text.append(context.getString(R.string.share_text_answer_tweet_other,
                            answer.belongsQuestion.title,
                            "@" + shareInfo.getSinaName(),
                            "[$content$]",
                            url
                    ));
                } else if (ShareUtils.isQqApp(packageName) && !TextUtils.isEmpty(shareInfo.getQQName())) {
                    text.append(context.getString(R.string.share_text_answer_tweet_other,
                            answer.belongsQuestion.title,
                            "@" + shareInfo.getQQName(),
                            "[$content$]",
                            url
                    ));
                } else {
                    text.append(context.getString(R.string.share_text_answer_tweet_other,
                            answer.belongsQuestion.title,
                            answer.author.name,
                            "[$content$]",
                            url
                    ));
                }


            } else if (ShareUtils.isNotesApp(packageName)) {
                // Notes apps get the full answer body converted from HTML, plus the author
                // headline and the canonical shareUrl instead of the short url. The text has no
                // marker and no length cap.
                text.append(context.getString(R.string.share_text_answer_notes,
                        answer.belongsQuestion.title,
                        answer.author.name,
                        answer.author.headline,
                        (answer.content == null) ? "" : Html.fromHtml(answer.content),
                        shareUrl
                ));
            } else {
                if (isMine) {
                    text.append(context.getString(R.string.share_text_answer_other_owner,
                            answer.belongsQuestion.title,
                            "[$content$]",
                            url
                    ));
                } else {
                    text.append(context.getString(R.string.share_text_answer_other_other,
                            answer.belongsQuestion.title,
                            answer.author.name,
                            "[$content$]",
                            url
                    ));
                }
            }

            // Fills the marker with as much excerpt as keeps the text at 140 characters. The
            // marker is deleted first, so text.length() measures the text without it. For example,
            // 100 remaining characters and a 60-character excerpt leave room for 40, so the
            // excerpt is cut to 40 and the total is 140. If the text alone exceeds 140, the
            // substring end goes negative and throws; a null excerpt throws too. Either way the
            // catch logs it and the text goes out with no excerpt.
            int contentPlaceHolderIndex = text.indexOf("[$content$]");
            if (contentPlaceHolderIndex >= 0) {
                text.delete(contentPlaceHolderIndex, contentPlaceHolderIndex + "[$content$]".length());
                try {
                    text.insert(contentPlaceHolderIndex, (answer.excerpt.length() > 140 - text.length()) ?
                            answer.excerpt.substring(0, 140 - text.length()) : answer.excerpt);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            // Subject, text and a from-this-app marker extra are set on the caller's intent, which
            // is then launched. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the target's screen
            // from this app's task when the task is later reset from the launcher.
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.putExtra("extra_share_from_zhihu_app", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startShareActivity((Activity) context, intent);
        }
    }

    /**
     * Same flow as shareAnswer, for articles, with an article-specific title and templates.
     * article and the intent's component must be non-null. The early failure covers only a
     * tweet-style, non-long-URL app with no shareInfo. Promoted articles link to a promotion URL
     * and never take the rich WeChat share.
     */
    public static void shareArticle(Context context, Article article, com.zhihu.android.lite.api.model.ShareInfo shareInfo, Intent intent) {
        if (context == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        String packageName = componentName.getPackageName();

        boolean isTweet = ShareUtils.isTweetApp(packageName);
        boolean isLongUrl = ShareUtils.isLongUrlApp(packageName);

        if (isTweet && shareInfo == null && !isLongUrl) {
            ToastUtils.showToast(context, R.string.toast_share_failed);
            return;
        }

        if (TextUtils.isEmpty(BuildConfigFlags.getAppName(context, packageName))) {}

        boolean isMine = AccountManager.getInstance().isCurrentPeople(article.author);

        // PromoteArticle instances get the promotion URL and all others the column-article URL;
        // both carry the tracking key.
        String shareUrl;
        if (article instanceof PromoteArticle) {
            shareUrl = UtmUtils.appendUtm(ZhihuUrls.promotionArticleUrl(article.id), getShareComponentKey(componentName));
        } else {
            shareUrl = UtmUtils.appendUtm(ZhihuUrls.zhuanlanArticleUrl(article.id), getShareComponentKey(componentName));
        }

        String shortUrl;
        // Same short-URL rule as for answers: the server short URL is used only outside the
        // long-URL set.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShortUrl())) {
            shortUrl = shareInfo.getShortUrl();
            shortUrl = (!isLongUrl) ? shortUrl : shareUrl;
        } else {
            shortUrl = shareUrl;
        }

        String url = UtmUtils.appendUtm(shortUrl, getShareComponentKey(componentName));

        // Logged as a Post, with the column id as parent and the author id as target.
        reportShare(buildContentInfo(ContentType.Type.Post,
            String.valueOf(article.id),
            article.column != null ? article.column.id : null,
            article.author != null ? article.author.id : null), componentName, url);

        // Title order: with a column, a template joining the article and column titles. Without
        // one, the article title if non-empty. Failing that, the body converted from HTML to plain
        // text, or an empty string when there is no body.
        String title;
        if (article.column != null) {
            title = context.getString(R.string.share_subject_article_with_column, article.title, article.column.title);
        } else if (!TextUtils.isEmpty(article.title)) {
            title = article.title;
        } else {
            title = (article.content == null) ? "" : Html.fromHtml(article.content).toString();
        }
        StringBuilder text = new StringBuilder();

        if (WeChatShareUtils.isWeChatPackage(packageName)
                && WeChatShareUtils.isNonNull(componentName.getClassName())) {

            // A server WeChat URL takes precedence, and the tracking key is appended; no message
            // source is used for articles.
            String urlWechat = (shareInfo != null && !TextUtils.isEmpty(shareInfo.getWechatUrl())) ? shareInfo.getWechatUrl() : url;
            urlWechat = UtmUtils.appendUtm(urlWechat, getShareComponentKey(componentName));

            // Promoted articles skip the image share and fall through to the thumbnail or
            // text-only WeChat share.
            if (canUseRichShare() && isWechatIntent(intent) && !(article instanceof PromoteArticle)) {
                final String titleFinal = title;
                final String urlDest = urlWechat;
                ShareUtils.loadImageShareBitmap(context, buildImageShareUrl(article), bitmap -> {
                    String userToken = getEncodedUserToken();
                    String extraPath = String.format("/zhihu/%s?id=%s?utm_member=%s", "article", String.valueOf(article.id), userToken);
                    WeChatShareUtils.shareToWeChatWithTitle(context, intent, urlDest, titleFinal, article.excerpt, extraPath, bitmap);
                });
            } else if (!TextUtils.isEmpty(article.imageUrl)) {
                final String titleFinal = title;
                final String urlDest = urlWechat;
                ShareUtils.loadBitmap(context, MediaUtils.appendImageSize(article.imageUrl, MediaUtils.ImageSize.HD), bitmap -> {
                    if (bitmap == null) {
                        WeChatShareUtils.shareToWeChat((Activity) context, intent, urlDest, titleFinal, article.excerpt);
                    } else {
                        WeChatShareUtils.shareToWeChat((Activity) context, intent, urlDest, titleFinal, article.excerpt, bitmap);
                    }
                });
            } else {
                WeChatShareUtils.shareToWeChat((Activity) context, intent, urlWechat, title, article.excerpt);
            }
        } else if (WeiboUtils.isWeiboPackage(packageName)) {
            // Picks one of four templates depending on whether a column and an author are present.
            // It then appends url unchanged (answers and questions strip www here) and the
            // download text.
            WeiboUtils.share((Activity) context, ((article.column != null) ?
                    (article.author != null ?
                            context.getString(R.string.share_weibo_article_info_text_with_column, article.title,
                                    article.column.title, article.author.name)
                            : context.getString(R.string.share_weibo_article_info_text_with_column_without_author,
                            article.title, article.column.title))
                    : (article.author != null ?
                    context.getString(R.string.share_weibo_article_info_text_without_column, article.title, article.author.name)
                    : context.getString(R.string.share_weibo_article_info_text_without_column_author, article.title)))
                    + url
                    + context.getString(R.string.share_weibo_download_text)
            );
        } else {
            // Only assigned and used in the non-owner tweet branch.
            String subject;

            if (isTweet) {
                if (isMine) {
                    if (article.column != null) {
                        text.append(
                                context.getString(R.string.share_text_article_tweet_owner_with_column,
                                        article.column.title, article.title, url));
                    } else {
                        text.append(
                                context.getString(R.string.share_text_article_tweet_owner_without_column,
                                        article.title, url));
                    }
                } else {
                    if (article.column != null) {
                        subject = context.getString(R.string.share_text_article_tweet_other_with_column,
                                article.column.title, article.title, url);
                    } else {
                        subject = context.getString(R.string.share_text_article_tweet_other_without_column,
                                article.title, url);
                    }

                    if (ShareUtils.isSinaWeiboApp(packageName) && !TextUtils.isEmpty(shareInfo.getSinaName())) {
                        text.append(subject);
                    } else if (ShareUtils.isQqApp(packageName) && !TextUtils.isEmpty(shareInfo.getQQName())) {
                        text.append(subject);
                    } else {
                        text.append(subject);
                    }
                }
            } else if (ShareUtils.isNotesApp(packageName)) {
                // Notes apps get the body converted from HTML and the canonical shareUrl, with a
                // column-aware template.
                if (article.column != null) {
                    text.append(
                            context.getString(R.string.share_text_article_notes_with_column, article.column.title,
                                    article.title, (article.content == null) ? "" : Html.fromHtml(article.content),
                                    shareUrl));
                } else {
                    text.append(
                            context.getString(R.string.share_text_article_notes_without_column, article.title,
                                    (article.content == null) ? "" : Html.fromHtml(article.content), shareUrl));
                }
            } else {
                if (isMine) {
                    if (article.column != null) {
                        text.append(context.getString(R.string.share_text_article_other_owner_with_column,
                                article.column.title, article.title, url));
                    } else {
                        text.append(context.getString(R.string.share_text_article_other_owner_without_column,
                                article.title, url));
                    }
                } else {
                    if (article.column != null) {
                        text.append(context.getString(R.string.share_text_article_other_other_with_column,
                                article.column.title, article.title, url));
                    } else {
                        text.append(context.getString(R.string.share_text_article_other_other_without_column,
                                article.title, url));
                    }
                }
            }

            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.putExtra("extra_share_from_zhihu_app", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startShareActivity((Activity) context, intent);
        }
    }

    /**
     * Shares a user profile. context and people must be non-null and the intent must carry a
     * component, since all three are used without checks. There is no early failure. A non-empty
     * server short URL is used for every app, long-URL apps included, and the profile URL is the
     * fallback.
     */
    public static void sharePeople(Context context, People people, com.zhihu.android.lite.api.model.ShareInfo shareInfo, Intent intent) {
        ComponentName componentName = intent.getComponent();
        String packageName = componentName.getPackageName();

        if (TextUtils.isEmpty(BuildConfigFlags.getAppName(context, packageName))) {}

        String shortUrl;
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShortUrl())) {
            shortUrl = shareInfo.getShortUrl();
        } else {
            shortUrl = ZhihuUrls.peopleUrl(people.id);
        }

        String title = context.getString(R.string.share_subject_user, people.name);
        String url = UtmUtils.appendUtm(shortUrl, getShareComponentKey(componentName));
        String text = context.getString(R.string.share_text_user, people.name, url);

        // Logged as a User, with only the person's id.
        reportShare(buildContentInfo(ContentType.Type.User, people.id, null, null), componentName, url);

        if (WeChatShareUtils.isWeChatPackage(packageName)
                && WeChatShareUtils.isNonNull(componentName.getClassName())) {

            String titleWithoutImage;
            String desc;

            // Organizations get the "more" title only when both follower and vote-up counts reach
            // 10000. For example, 12000 followers but 9000 vote-ups falls to the "less" wording.
            // Here the description falls back to the headline, then to the default text.
            if (ProfileUtils.isOrganization(people)) {
                if (people.followerCount >= 10000 && people.voteupCount >= 10000) {
                    titleWithoutImage = context.getString(R.string.share_subject_org_user_more,
                            people.name, people.voteupCount, people.followerCount);
                    desc = TextUtils.isEmpty(people.description) ? (TextUtils.isEmpty(people.headline) ?
                            context.getString(R.string.org_share_default_text)
                            : people.headline)
                            : people.description;
                } else {
                    // In the "less" case, the title includes the headline when there is one. The
                    // description falls back straight to the default text, never to the headline.
                    if (TextUtils.isEmpty(people.headline)) {
                        titleWithoutImage = context.getString(R.string.share_subject_org_user_less, people.name);
                        desc = TextUtils.isEmpty(people.description) ? context.getString(R.string.org_share_default_text) : people.description;
                    } else {
                        titleWithoutImage = context.getString(R.string.share_subject_org_user_less_has_headline, people.name, people.headline);
                        desc = TextUtils.isEmpty(people.description) ? context.getString(R.string.org_share_default_text) : people.description;
                    }
                }
            } else {
                // Individuals get a title with the padded name, vote-up count and thanked count.
                // The description is empty when there is no headline.
                titleWithoutImage = context.getString(R.string.share_subject_user_wechat, HtmlHighlightUtils.padIfAlnumEnd(people.name),
                        people.voteupCount, people.thankedCount);
                desc = TextUtils.isEmpty(people.headline) ? "" : context.getString(R.string.share_text_user_wechat, people.headline);
            }

            // Without an avatar, the share is text-only. Otherwise an XL avatar is loaded and
            // attached if it arrives, with a text-only share when the bitmap is null.
            if (TextUtils.isEmpty(people.avatarUrl)) {
                WeChatShareUtils.shareToWeChat((Activity) context, intent, url, titleWithoutImage, desc);
            } else {
                final String titleFinal = titleWithoutImage;
                final String textFinal = desc;
                ShareUtils.loadBitmap(context, MediaUtils.appendImageSize(people.avatarUrl, MediaUtils.ImageSize.XL), new ShareUtils.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap == null) {
                            WeChatShareUtils.shareToWeChat((Activity) context, intent, url, titleFinal, textFinal);
                        } else {
                            WeChatShareUtils.shareToWeChat((Activity) context, intent, url, titleFinal, textFinal, bitmap);
                        }
                    }
                });
            }
        } else if (WeiboUtils.isWeiboPackage(packageName)) {
            // Weibo builds a fresh tracked profile URL, so a server short URL is never used for
            // Weibo.
            WeiboUtils.share((Activity) context,
                    people.name + UtmUtils.appendUtm(ZhihuUrls.peopleUrl(people.id),
                            getShareComponentKey(componentName)));
        } else {
            // Every non-WeChat, non-Weibo app gets the same single template; there is no tweet or
            // notes variant.
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("extra_share_from_zhihu_app", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startShareActivity((Activity) context, intent);
        }
    }

    /**
     * Shares a question. There is no early failure: a missing shareInfo just means the canonical
     * URL is used. question and the intent's component must be non-null.
     */
    public static void shareQuestion(Context context, Question question, com.zhihu.android.lite.api.model.ShareInfo shareInfo, Intent intent) {
        if (context == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        String packageName = componentName.getPackageName();

        if (TextUtils.isEmpty(BuildConfigFlags.getAppName(context, packageName))) {}

        boolean isMine = AccountManager.getInstance().isCurrentPeople(question.author);
        String title = context.getString(R.string.share_subject_answer, question.title);
        StringBuffer text = new StringBuffer();

        boolean isLongUrl = ShareUtils.isLongUrlApp(packageName);

        String shareUrl = UtmUtils.appendUtm(ZhihuUrls.questionUrl(question.id), getShareComponentKey(componentName));
        // url is the server short URL for apps outside the long-URL set and the canonical URL for
        // long-URL apps, with the tracking key appended.
        String shortUrl = (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShortUrl())) ?
                shareInfo.getShortUrl() : shareUrl;
        String url = UtmUtils.appendUtm((!isLongUrl) ?
                shortUrl : shareUrl, getShareComponentKey(componentName));

        reportShare(buildContentInfo(ContentType.Type.Question,
            String.valueOf(question.id),
            null,
            question.author != null ? question.author.id : null), componentName, url);

        if (WeChatShareUtils.isWeChatPackage(packageName)
                && WeChatShareUtils.isNonNull(componentName.getClassName())) {

            String titleWithoutImage = context.getString(R.string.share_title_question_wechat_02, question.title);
            String desc;

            // The description names the first topic alongside the answer and follower counts. With
            // no topics, a variant without a topic is used.
            if (question.topics != null && question.topics.size() > 0) {
                desc = context.getString(R.string.share_desc_question_wechat_02, question.topics.get(0).name, question.answerCount, question.followerCount);
            } else {
                desc = context.getString(R.string.share_desc_question_wechat_02_sp, question.answerCount, question.followerCount);
            }

            String urlWechat = (shareInfo != null && !TextUtils.isEmpty(shareInfo.getWechatUrl())) ? shareInfo.getWechatUrl() : url;
            urlWechat = UtmUtils.appendUtm(urlWechat, getShareComponentKey(componentName));

            // Same rich-share rule as for answers: this branch is taken only for WeChat's
            // image-share UI.
            if (canUseRichShare() && isWechatIntent(intent)) {
                final String textFinal = desc;
                final String titleFinal = titleWithoutImage;
                final String urlDest = urlWechat;
                ShareUtils.loadImageShareBitmap(context, buildImageShareUrl(question), bitmap -> {
                    String userToken = getEncodedUserToken();
                    String extraPath = String.format("/zhihu/%s?id=%s?utm_member=%s", "question", String.valueOf(question.id), userToken);
                    WeChatShareUtils.shareToWeChatWithTitle(context, intent, urlDest, titleFinal, textFinal, extraPath, bitmap);
                });
            } else {
                // Otherwise the share is text and link only; questions never try to load a
                // thumbnail.
                WeChatShareUtils.shareToWeChat((Activity) context, intent, urlWechat, titleWithoutImage, desc);
            }
        } else if (WeiboUtils.isWeiboPackage(packageName)) {
            WeiboUtils.share((Activity) context, question.title
                    + context.getString(R.string.share_weibo_question_info_text, question.answerCount, question.followerCount)
                    + WeiboUtils.stripWwwPrefix(url)
                    + context.getString(R.string.share_weibo_download_text)
            );
        } else {
            // Tweet, notes and other apps get separate templates. Notes uses the question detail
            // converted from HTML and the canonical shareUrl.
            if (ShareUtils.isTweetApp(packageName)) {
                if (isMine) {
                    text.append(context.getString(R.string.share_text_question_tweet_owner,
                            question.title, url));
                } else {
                    text.append(context.getString(R.string.share_text_question_tweet_other,
                            question.title, url));
                }
            } else if (ShareUtils.isNotesApp(packageName)) {
                text.append(context.getString(R.string.share_text_question_notes,
                        question.title,
                        (question.detail == null) ? "" : Html.fromHtml(question.detail),
                        shareUrl
                ));
            } else {
                if (isMine) {
                    text.append(context.getString(R.string.share_text_question_other_owner,
                            question.title, url));
                } else {
                    text.append(context.getString(R.string.share_text_question_other_other,
                            question.title, url));
                }
            }

            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.putExtra("extra_share_from_zhihu_app", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startShareActivity((Activity) context, intent);
        }
    }

    /**
     * Shares an arbitrary link, with an optional caller-supplied bitmap. Only the tracking key is
     * added to link.mUrl; there is no short-URL step. This is the only method that also records a
     * full analytics share event, including the target resolved by resolveShareTarget.
     */
    public static void shareLink(Context context, Link link, Intent intent, Bitmap bitmap) {
        if (context == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        String packageName = componentName.getPackageName();

        if (TextUtils.isEmpty(BuildConfigFlags.getAppName(context, packageName))) {}

        String url = UtmUtils.appendUtm(link.mUrl, getShareComponentKey(componentName));
        CrashReporter.logShareEvent("Link", url, packageName);
        AnalyticsCore.getInstance().recordEvent(Action.Type.Share, Element.Type.Select, Module.Type.ShareCard, null, new AnalyticsCore.UrlOption(url, packageName), resolveShareTarget(componentName));

        if (WeChatShareUtils.isWeChatPackage(packageName)
                && WeChatShareUtils.isNonNull(componentName.getClassName())) {

            if (bitmap != null) {
                // The bitmap is replaced by a filtered 150x150 copy before sharing. Non-square
                // images are therefore stretched to a square. A null bitmap gives a text-and-link
                // share.
                bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                WeChatShareUtils.shareToWeChat((Activity) context, intent, url, link.mShareTitle, link.mShareDescription, bitmap);
            } else {
                WeChatShareUtils.shareToWeChat((Activity) context, intent, url, link.mShareTitle, link.mShareDescription);
            }
        } else if (WeiboUtils.isWeiboPackage(packageName)) {
            // Weibo gets the title directly followed by the url, with no separator or www
            // stripping.
            WeiboUtils.share((Activity) context, link.mShareTitle + url);
        } else {
            StringBuffer text = new StringBuffer();

            // Generic text is built as "title - description - url", with empty parts skipped. For
            // example, only a description and a url give "desc - url". An empty title also leaves
            // EXTRA_SUBJECT unset, and an empty url leaves a trailing " - ".
            if (!TextUtils.isEmpty(link.mShareTitle)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, link.mShareTitle);
                text.append(link.mShareTitle).append(" - ");
            }

            if (!TextUtils.isEmpty(link.mShareDescription)) {
                text.append(link.mShareDescription).append(" - ");
            }

            if (!TextUtils.isEmpty(url)) {
                text.append(url);
            }

            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.putExtra("extra_share_from_zhihu_app", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startShareActivity((Activity) context, intent);
        }
    }

    /**
     * Records only a crash-reporter breadcrumb with the content type name, url and package. A null
     * component is logged as unknown_package and a null type as Unknown. A null infoSource logs
     * nothing.
     */
    private static void reportShare(AnalyticsCore.ElementInfoSource infoSource, ComponentName componentName, String url) {
        if (infoSource != null) {
            String packageName = (componentName != null) ? componentName.getPackageName() : "unknown_package";
            CrashReporter.logShareEvent((infoSource.getContentType() != null) ? infoSource.getContentType().name() : ContentType.Type.Unknown.name(), url, packageName);
        }
    }

    /**
     * True for an intent without a component. Otherwise it is true only when isShareImgUI accepts
     * the target class.
     */
    private static boolean isWechatIntent(Intent intent) {
        ComponentName componentName = intent.getComponent();
        return componentName == null ? true : WeChatShareUtils.isShareImgUI(componentName.getClassName());
    }

    /**
     * The single source of the tracking key appended to every URL in this class.
     */
    private static String getShareComponentKey(ComponentName component) {
        return ShareUtils.getComponentKey(component);
    }

    /**
     * Returns true unconditionally. In every caller, the rich WeChat path therefore depends only
     * on isWechatIntent and, for articles, on not being a promotion.
     */
    private static boolean canUseRichShare(){
        return true;
    }
}
