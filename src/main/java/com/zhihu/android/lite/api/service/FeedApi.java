/*
 * Declares Retrofit requests for the video feed. getFeeds fetches the first page by limit,
 * getNextPage follows an absolute next URL taken from a page's paging, and getPreviousPage sends
 * its query map to the same video-feed path. The two PUT calls send selected as a form field
 * against the answer or article id in the path.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.lite.api.model.video.FeedVideoList;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The video feed, its next and previous pages, and picking a card's answer or article. */
public interface FeedApi {

    @GET("video-feed")
    Observable<Response<FeedVideoList>> getFeeds(@Query("limit") int limit);

    @GET
    Observable<Response<FeedVideoList>> getNextPage(@Url String url);

    @GET("video-feed")
    Observable<Response<FeedVideoList>> getPreviousPage(@QueryMap Map<String, String> pagingQuery);

    @FormUrlEncoded
    @PUT("video-feed/answers/{id}/selected")
    Observable<Response<SimpleResult>> setAnswerSelected(@Path("id") long id, @Field("selected") int selected);

    @FormUrlEncoded
    @PUT("video-feed/articles/{id}/selected")
    Observable<Response<SimpleResult>> setArticleSelected(@Path("id") long id, @Field("selected") int selected);
}
