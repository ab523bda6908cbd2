/*
 * Shares an entity to the app named in the given intent and reports the outcome through an
 * optional ShareCallback. For answers, questions, promoted articles, articles and people, share()
 * first requests a ShareInfo from ShareService and shares with it, or with null if the request
 * fails. Web entries pick a WeChat timeline, WeChat session or default link and may first load a
 * preview image through Fresco, while image entries are shared as a URI at once. The latest
 * ShareInfo request is kept in mCall so stop() can cancel it. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.zhihu.android.lite.util;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Collection;
import com.zhihu.android.api.model.Column;
import com.zhihu.android.api.model.EBook;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PinMeta;
import com.zhihu.android.api.model.PromoteArticle;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.RoundTable;
import com.zhihu.android.api.model.Topic;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.app.share.Sharable;
import com.zhihu.android.app.share.ShareCallback;
import com.zhihu.android.app.util.ImageShareInfo;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.SimpleObserver;
import com.zhihu.android.app.util.WeChatShareUtils;
import com.zhihu.android.app.util.web.WebShareInfo;
import com.zhihu.android.app.util.web.resolver.ShareResolver;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.lite.api.model.ShareInfo;
import com.zhihu.android.lite.api.service.ShareService;
import com.zhihu.za.proto.ContentType.Type;

/**
 * Both the analytics tag and the share behaviour branch on the runtime type of the inherited
 * entity field. Entity types that share() does not match, such as Collection or Topic, share
 * nothing and never invoke the callback.
 */
public class ShareWrapper extends Sharable implements Parcelable {
    /**
     * Required by Parcelable; it rebuilds a wrapper through the Parcel constructor, so the read
     * order there decides what comes back.
     */
    public static final Creator<ShareWrapper> CREATOR = new Creator<ShareWrapper>() {
        @Override
        public ShareWrapper createFromParcel(Parcel in) {
            return new ShareWrapper(in);
        }

        @Override
        public ShareWrapper[] newArray(int size) {
            return new ShareWrapper[size];
        }
    };
    /**
     * Disposable of the most recent ShareInfo request, set in onSubscribe by each of the five
     * network branches. Each share() call overwrites it, and web and image shares never set it.
     */
    private transient io.reactivex.disposables.Disposable mCall;

    /**
     * Restores superclass state first and then hands off to ShareWrapperParcelUtils. This mirrors
     * writeToParcel, which writes the superclass first and then the helper's part; reordering
     * either side would misread the Parcel.
     */
    protected ShareWrapper(Parcel in) {
        super(in);
        ShareWrapperParcelUtils.writeWrapperToParcel(this, in);
    }

    public ShareWrapper(Parcelable entity) {
        super(entity);
    }

    /**
     * Checks instanceof in order, and the first match wins. PromoteArticle is tested before
     * Article, so a promoted article that is also an Article yields Promotion rather than Post.
     * Web and image share infos, and any unlisted type, give Unknown.
     */
    private static Type getContentType(Parcelable entity) {
        if (entity instanceof Collection) {
            return Type.Collection;
        }
        if (entity instanceof Answer) {
            return Type.Answer;
        }
        if (entity instanceof Question) {
            return Type.Question;
        }
        if (entity instanceof PromoteArticle) {
            return Type.Promotion;
        }
        if (entity instanceof Article) {
            return Type.Post;
        }
        if (entity instanceof People) {
            return Type.User;
        }
        if (entity instanceof Topic) {
            return Type.Topic;
        }
        if (entity instanceof Column) {
            return Type.Column;
        }
        if (entity instanceof RoundTable) {
            return Type.Roundtable;
        }
        if (entity instanceof EBook) {
            return Type.EBook;
        }
        if (entity instanceof PinMeta) {
            return Type.Pin;
        }
        if (entity instanceof WebShareInfo) {
            return Type.Unknown;
        }
        if (entity instanceof ImageShareInfo) {
            return Type.Unknown;
        }
        return Type.Unknown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getShareTag() {
        // Only ZHObject entities get a payload, built from the content type and the value stored
        // under the "id" key; for any other entity buildScreenName receives null. String.valueOf
        // turns a missing id into the text "null".
        AnalyticsContent payload = null;
        if (this.entity instanceof ZHObject) {
            payload = new AnalyticsContent(getContentType(this.entity), String.valueOf(((ZHObject) this.entity).get("id")));
        }
        return ScreenNameUtils.buildScreenName("Share", payload);
    }

    /**
     * Each network branch still shares when the ShareInfo request fails, passing null info, but
     * then reports onFail instead of onSuccess. If stop() disposes mCall first, neither onNext nor
     * onError runs, so the callback is never called.
     */
    @Override
    public void share(final Context context, final Intent intent, final ShareCallback callback) {
        // A new service is created on every call, and only the five network branches below use it.
        final ShareService shareService = NetworkUtils.createService(ShareService.class);
        if (this.entity instanceof Answer) {
            final Answer answer = (Answer) this.entity;
            shareService.getAnswerShareInfo(answer.id).compose(NetworkUtils.<ShareInfo>applySchedulers()).subscribe(new SimpleObserver<ShareInfo>() {
                @Override
                public void onNext(ShareInfo shareInfo) {
                    ShareHelper.shareAnswer(context, answer, shareInfo, intent);
                    ShareWrapper.this.onSuccess(callback);
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    // Stored so that stop() can cancel the request while it is still in flight.
                    ShareWrapper.this.mCall = d;
                }

                @Override
                public void onError(Throwable e) {
                    ShareHelper.shareAnswer(context, answer, null, intent);
                    ShareWrapper.this.onFail(callback);
                }
            });
        } else if (this.entity instanceof Question) {
            final Question question = (Question) this.entity;
            shareService.getQuestionShareInfo(question.id).compose(NetworkUtils.<ShareInfo>applySchedulers()).subscribe(new SimpleObserver<ShareInfo>() {
                @Override
                public void onNext(ShareInfo shareInfo) {
                    ShareHelper.shareQuestion(context, question, shareInfo, intent);
                    ShareWrapper.this.onSuccess(callback);
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    ShareWrapper.this.mCall = d;
                }

                @Override
                public void onError(Throwable e) {
                    ShareHelper.shareQuestion(context, question, null, intent);
                    ShareWrapper.this.onFail(callback);
                }
            });
        } else if (this.entity instanceof PromoteArticle) {
            // The promoted article is handled as an Article, so it goes through the same
            // shareArticle path; only the endpoint differs.
            final Article article = (Article) this.entity;
            shareService.getPromoteArticleShareInfo(article.id).compose(NetworkUtils.<ShareInfo>applySchedulers()).subscribe(new SimpleObserver<ShareInfo>() {
                @Override
                public void onNext(ShareInfo shareInfo) {
                    ShareHelper.shareArticle(context, article, shareInfo, intent);
                    ShareWrapper.this.onSuccess(callback);
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    ShareWrapper.this.mCall = d;
                }

                @Override
                public void onError(Throwable e) {
                    ShareHelper.shareArticle(context, article, null, intent);
                    ShareWrapper.this.onFail(callback);
                }
            });
        } else if (this.entity instanceof Article) {
            final Article article = (Article) this.entity;
            shareService.getArticleShareInfo(article.id).compose(NetworkUtils.<ShareInfo>applySchedulers()).subscribe(new SimpleObserver<ShareInfo>() {
                @Override
                public void onNext(ShareInfo shareInfo) {
                    ShareHelper.shareArticle(context, article, shareInfo, intent);
                    ShareWrapper.this.onSuccess(callback);
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    ShareWrapper.this.mCall = d;
                }

                @Override
                public void onError(Throwable e) {
                    ShareHelper.shareArticle(context, article, null, intent);
                    ShareWrapper.this.onFail(callback);
                }
            });
        } else if (this.entity instanceof People) {
            final People people = (People) this.entity;
            shareService.getPeopleShareInfo(people.id).compose(NetworkUtils.<ShareInfo>applySchedulers()).subscribe(new SimpleObserver<ShareInfo>() {
                @Override
                public void onNext(ShareInfo shareInfo) {
                    ShareHelper.sharePeople(context, people, shareInfo, intent);
                    ShareWrapper.this.onSuccess(callback);
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    ShareWrapper.this.mCall = d;
                }

                @Override
                public void onError(Throwable e) {
                    ShareHelper.sharePeople(context, people, null, intent);
                    ShareWrapper.this.onFail(callback);
                }
            });
        } else if (this.entity instanceof WebShareInfo) {
            shareWeb(context, (WebShareInfo) this.entity, intent, callback);
        } else if (this.entity instanceof ImageShareInfo) {
            // Sets the MIME type on the caller's intent before sharing the URI. Success is
            // reported at once because there is no network step.
            intent.setType("image/*");
            ShareHelper.shareUri(context, ((ImageShareInfo) this.entity).getUri(), intent);
            onSuccess(callback);
        }
    }

    /**
     * Null callbacks are allowed, and both outcome helpers skip them.
     */
    private void onSuccess(ShareCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void onFail(ShareCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    // WeChat targets use their own link when valid, otherwise the default link.
    private void shareWeb(Context context, WebShareInfo webShareInfo, Intent intent, ShareCallback callback) {
        // The intent must name an explicit component, because a null getComponent() would throw on
        // the next line.
        ComponentName component = intent.getComponent();
        // If neither the WeChat-specific link nor the default link is non-null and passes
        // validate(), nothing is shared, and neither the callback nor a result event fires.
        if (WeChatShareUtils.isWeChatPackage(component.getPackageName())) {
            if (WeChatShareUtils.isShareToTimeLineUI(component.getClassName())) {
                if (webShareInfo.getShareWeChatTimelineLink() == null || !webShareInfo.getShareWeChatTimelineLink().validate()) {
                    if (!(webShareInfo.getDefaultLink() == null || !webShareInfo.getDefaultLink().validate())) {
                        shareWebDefault(context, webShareInfo, intent, callback);
                    }
                } else {
                    shareWebToWeChatTimeline(context, webShareInfo, intent, callback);
                }
            } else if (webShareInfo.getShareWeChatSessionLink() == null || !webShareInfo.getShareWeChatSessionLink().validate()) {
                if (!(webShareInfo.getDefaultLink() == null || !webShareInfo.getDefaultLink().validate())) {
                    shareWebDefault(context, webShareInfo, intent, callback);
                }
            } else {
                shareWebToWeChatSession(context, webShareInfo, intent, callback);
            }
        } else if (webShareInfo.getDefaultLink() != null && webShareInfo.getDefaultLink().validate()) {
            shareWebDefault(context, webShareInfo, intent, callback);
        }
    }

    /**
     * Shares the timeline link and attaches a bitmap when a picture URL is set. With no URL it
     * reports success straight away. Otherwise it shows a progress dialog and waits for Fresco.
     * Every path posts ShareResultEvent(1) when needCallbackEvent() is true, even if the image
     * fails.
     */
    private void shareWebToWeChatTimeline(final Context context, WebShareInfo webShareInfo, final Intent intent, final ShareCallback callback) {
        if (TextUtils.isEmpty(webShareInfo.getShareWeChatTimelineLink().mSharePictureUrl)) {
            ShareHelper.shareLink(context, webShareInfo.getShareWeChatTimelineLink(), intent, null);
            onSuccess(callback);
            if (webShareInfo.needCallbackEvent()) {
                RxBus.getInstance().post(new ShareResolver.ShareResultEvent(1));
                return;
            }
            return;
        }
        // The dialog cannot be cancelled by the user and is dismissed only in the two subscriber
        // callbacks below, before sharing.
        final ProgressDialog dialog = ProgressDialog.show(context, null, "", false, false);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final WebShareInfo webShareInfo2 = webShareInfo;
        // Results arrive on the UI thread through UiThreadImmediateExecutorService, which lets the
        // callbacks dismiss the dialog and start sharing directly. This fetch is not stored in
        // mCall, so stop() does not cancel it.
        imagePipeline.fetchDecodedImage(ImageRequest.fromUri(webShareInfo.getShareWeChatTimelineLink().mSharePictureUrl), context).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                dialog.dismiss();
                ShareHelper.shareLink(context, webShareInfo2.getShareWeChatTimelineLink(), intent, bitmap);
                ShareWrapper.this.onSuccess(callback);
                if (webShareInfo2.needCallbackEvent()) {
                    RxBus.getInstance().post(new ShareResolver.ShareResultEvent(1));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                dialog.dismiss();
                // If the image fails to load, the link is still shared without a picture, but
                // onFail is reported to the caller.
                ShareHelper.shareLink(context, webShareInfo2.getShareWeChatTimelineLink(), intent, null);
                ShareWrapper.this.onFail(callback);
                if (webShareInfo2.needCallbackEvent()) {
                    RxBus.getInstance().post(new ShareResolver.ShareResultEvent(1));
                }
            }
        }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Follows the same flow as the timeline method, but uses the session link and posts
     * ShareResultEvent(2).
     */
    private void shareWebToWeChatSession(final Context context, WebShareInfo webShareInfo, final Intent intent, final ShareCallback callback) {
        if (TextUtils.isEmpty(webShareInfo.getShareWeChatSessionLink().mSharePictureUrl)) {
            ShareHelper.shareLink(context, webShareInfo.getShareWeChatSessionLink(), intent, null);
            onSuccess(callback);
            if (webShareInfo.needCallbackEvent()) {
                RxBus.getInstance().post(new ShareResolver.ShareResultEvent(2));
                return;
            }
            return;
        }
        final ProgressDialog dialog = ProgressDialog.show(context, null, "", false, false);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final WebShareInfo webShareInfo2 = webShareInfo;
        imagePipeline.fetchDecodedImage(ImageRequest.fromUri(webShareInfo.getShareWeChatSessionLink().mSharePictureUrl), context).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                dialog.dismiss();
                ShareHelper.shareLink(context, webShareInfo2.getShareWeChatSessionLink(), intent, bitmap);
                ShareWrapper.this.onSuccess(callback);
                if (webShareInfo2.needCallbackEvent()) {
                    RxBus.getInstance().post(new ShareResolver.ShareResultEvent(2));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                dialog.dismiss();
                ShareHelper.shareLink(context, webShareInfo2.getShareWeChatSessionLink(), intent, null);
                ShareWrapper.this.onFail(callback);
                if (webShareInfo2.needCallbackEvent()) {
                    RxBus.getInstance().post(new ShareResolver.ShareResultEvent(2));
                }
            }
        }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Always shares without a bitmap. Here the result event with code 0 is posted before
     * onSuccess, whereas the WeChat paths call onSuccess first.
     */
    private void shareWebDefault(Context context, WebShareInfo webShareInfo, Intent intent, ShareCallback callback) {
        ShareHelper.shareLink(context, webShareInfo.getDefaultLink(), intent, null);
        if (webShareInfo.needCallbackEvent()) {
            RxBus.getInstance().post(new ShareResolver.ShareResultEvent(0));
        }
        onSuccess(callback);
    }

    @Override
    public void stop() {
        // mCall stays null until a network branch has subscribed. Only the latest request is
        // disposed; earlier requests from repeated share() calls are not.
        if (this.mCall != null) {
            this.mCall.dispose();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: superclass state first, then
        // ShareWrapperParcelUtils with the flags.
        super.writeToParcel(dest, flags);
        ShareWrapperParcelUtils.writeWrapperToParcelWithFlags(this, dest, flags);
    }
}
