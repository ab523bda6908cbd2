/*
 * Declares Retrofit requests for the home feeds and the interest zones. A recommended feed starts
 * with getRecommendFeed and is refreshed with refreshRecommendFeed, whose paging map adds its
 * entries to the query. Like the followed and zone feeds, it continues through getNextPage on the
 * absolute next URL from the last page, while the hot list continues through getRankNextPage,
 * which parses the rank model instead. Zones are read pinned or whole, and the chosen set goes
 * back with a SelectedZones.Request body, either as a PUT of the pinned list or as a POST from the
 * first-run guide.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.RankFeedList;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.lite.api.model.SelectedZones;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneGuide;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The feeds: recommended (topstory), followed (moments), hot list, and their next pages; the interest zones. */
public interface FeedService {

    @GET("interest-zones/pinned")
    Observable<Response<InterestZoneModel>> getInterestZone();

    /** Every zone, the pinned ones first in their order. */
    @GET("interest-zones")
    Observable<Response<InterestZoneModel>> loadZones();

    /**
     * Replaces the pinned set with the zones in the request body;
     * InterestZoneService.updateTopZones sends the same request.
     */
    @PUT("interest-zones/pinned")
    Observable<Response<SimpleResult>> saveZones(@Body SelectedZones.Request request);

    /** The zone groups of the first-run picker. */
    @GET("interest-zones/guide")
    Observable<Response<List<InterestZoneGuide>>> getInterestZones();

    @POST("interest-zones/guide")
    Observable<Response<SimpleResult>> submitInterestZones(@Body SelectedZones.Request request);

    @GET("topstory")
    Observable<Response<FeedList>> getRecommendFeed(@Query("action") String action, @Query("scroll") String scroll,
                                                    @Query("start_type") String startType,
                                                    @Query("screen_size") String screenSize, @Query("limit") int limit);

    @GET("topstory")
    Observable<Response<FeedList>> refreshRecommendFeed(@Query("action") String action,
                                                        @Query("start_type") String startType,
                                                        @QueryMap Map<String, String> pagingQuery);

    /**
     * The followed feed's first request carries before_id and session_start_id from the caller;
     * Retrofit leaves null ones out of the query.
     */
    @GET("moments")
    Observable<Response<FeedList>> getFollowFeed(@Query("feed_type") String feedType, @Query("start_type") String startType,
                                                 @Query("before_id") String beforeId,
                                                 @Query("session_start_id") String sessionStartId, @Query("limit") int limit);

    @GET("topstory/hot-list")
    Observable<Response<RankFeedList>> getHotFeed(@Query("limit") int limit);

    @GET("interest-zones/{id}/feeds")
    Observable<Response<FeedList>> getZoneFeeds(@Path("id") String zoneId);

    @GET
    Observable<Response<FeedList>> getNextPage(@Url String url);

    @GET
    Observable<Response<RankFeedList>> getRankNextPage(@Url String url);

    /**
     * Marks a card as not interesting: brief and session_token go as form fields, URL-encoded into
     * the request body.
     */
    @FormUrlEncoded
    @POST("topstory/uninterest")
    Observable<Response<SimpleResult>> uninterest(@Field("brief") String brief, @Field("session_token") String sessionToken);
}
