/*
 * Declares GET share_info requests for answers, questions, articles, promoted articles and people,
 * keyed by numeric ids except for people, which use a string id. Each returns the parsed body
 * without a Response wrapper, so with the RxJava2 call adapter a non-2xx status arrives as an
 * HttpException error rather than as a value.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.lite.api.model.ShareInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** Share info (short link, messenger link, linked account names) of one entity. */
public interface ShareService {

    @GET("answers/{id}/share_info")
    Observable<ShareInfo> getAnswerShareInfo(@Path("id") long answerId);

    @GET("questions/{id}/share_info")
    Observable<ShareInfo> getQuestionShareInfo(@Path("id") long questionId);

    @GET("articles/{id}/share_info")
    Observable<ShareInfo> getArticleShareInfo(@Path("id") long articleId);

    @GET("promotion_articles/{id}/share_info")
    Observable<ShareInfo> getPromoteArticleShareInfo(@Path("id") long articleId);

    @GET("people/{id}/share_info")
    Observable<ShareInfo> getPeopleShareInfo(@Path("id") String peopleId);
}
