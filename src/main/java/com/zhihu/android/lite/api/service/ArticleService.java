/*
 * Retrofit interface for one article: fetching it and casting the caller's vote. Both calls wrap
 * the body in Response, so HTTP error codes arrive as values to check rather than as stream
 * errors.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.Article;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** An article and the caller's vote on it ("up", "neutral"). */
public interface ArticleService {

    @GET("articles/{id}")
    Observable<Response<Article>> getArticle(@Path("id") long articleId);

    /** The reply carries the article's new vote count and the caller's vote. */
    @FormUrlEncoded
    @POST("articles/{id}/voters")
    Observable<Response<Article>> voteArticle(@Path("id") long articleId, @Field("type") String type);
}
