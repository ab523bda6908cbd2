/*
 * Declares Retrofit requests about people. Most lists page by an offset, some also by a limit,
 * while activities start with getActivities and continue with getMoreActivities on the absolute
 * next URL of the last page. Several calls share a path and differ only in the model they parse or
 * in a fixed query, so the caller picks the method by the fields it needs.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.EBookList;
import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PeopleList;
import com.zhihu.android.api.model.QuestionList;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.lite.api.model.ProfilePeople;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** A person, their profile counts, answers, ebooks, articles and activities; ignoring them. */
public interface PeopleApi {

    @GET("people/{id}")
    Observable<Response<People>> fetchPeople(@Path("id") String peopleId);

    /**
     * Same path as fetchPeople, parsed as ProfilePeople instead of People.
     */
    @GET("people/{id}")
    Observable<Response<ProfilePeople>> getProfile(@Path("id") String peopleId);

    /**
     * The include query sits in the path string, so every call asks for
     * lite_favorite_content_count along with the id.
     */
    @GET("people/{id}?include=lite_favorite_content_count")
    Observable<Response<ProfilePeople>> getLoggedInProfile(@Path("id") String peopleId);

    @GET("people/{url_token}")
    Observable<Response<ProfilePeople>> getPeople(@Path("url_token") String urlToken);

    @GET("people/{url_token}/answers")
    Observable<Response<AnswerList>> getAnswers(@Path("url_token") String urlToken, @Query("offset") long offset,
                                                @Query("limit") long limit);

    @GET("people/{url_token}/publications")
    Observable<Response<EBookList>> getEBooks(@Path("url_token") String urlToken, @Query("offset") int offset,
                                              @Query("limit") int limit);

    /**
     * Two overloads call followers_by_followees: this one sends an int offset and a limit, the one
     * below a long offset only.
     */
    @GET("people/{url_token}/followers_by_followees")
    Observable<Response<PeopleList>> getFriendFollows(@Path("url_token") String urlToken, @Query("offset") int offset,
                                                      @Query("limit") int limit);

    @GET("people/{id}/followers")
    Observable<Response<PeopleList>> getFollowers(@Path("id") String peopleId, @Query("offset") long offset);

    @GET("people/{id}/followees")
    Observable<Response<PeopleList>> getFollowees(@Path("id") String peopleId, @Query("offset") long offset);

    @GET("people/{url_token}/followers_by_followees")
    Observable<Response<PeopleList>> getFriendFollows(@Path("url_token") String urlToken, @Query("offset") long offset);

    /**
     * Pages the people behind one timeline notification by offset.
     */
    @GET("notifications/v2/timeline/{id}/actors")
    Observable<Response<PeopleList>> getNotificationActors(@Path("id") String timelineId, @Query("offset") long offset);

    /**
     * The map's entries go as form fields; with Response<Void> only the status is read and no body
     * is parsed.
     */
    @FormUrlEncoded
    @POST("me/ignored_members")
    Observable<Response<Void>> ignorePeople(@FieldMap Map<String, String> params);

    @DELETE("me/ignored_members/{url_token}")
    Observable<Response<Void>> unignorePeople(@Path("url_token") String urlToken);

    /**
     * sort_by is passed as given; Retrofit leaves a null sort out of the query.
     */
    @GET("people/{id}/answers")
    Observable<Response<AnswerList>> getSortedAnswers(@Path("id") String peopleId, @Query("sort_by") String sort,
                                                      @Query("offset") long offset, @Query("limit") int limit);

    @GET("people/{id}/articles")
    Observable<Response<ZHObjectList<Article>>> getArticles(@Path("id") String peopleId, @Query("offset") long offset,
                                                            @Query("limit") int limit);

    @GET("people/{id}/activities")
    Observable<Response<FeedList>> getActivities(@Path("id") String peopleId, @Query("is_brief") boolean brief,
                                                 @Query("limit") int limit);

    /**
     * Takes the full next URL from the previous activities page, which replaces the base URL.
     */
    @GET
    Observable<Response<FeedList>> getMoreActivities(@Url String url);

    @GET("people/{id}/questions")
    Observable<Response<QuestionList>> getQuestions(@Path("id") String peopleId, @Query("offset") long offset);
}
