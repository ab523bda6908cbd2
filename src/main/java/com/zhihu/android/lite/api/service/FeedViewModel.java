/*
 * Wraps one FeedService, created when the object is built, and passes each call straight through
 * with no scheduling or error handling, so the caller subscribes and picks the threads. loadFeed,
 * refreshFeed and loadMoreFeed serve the recommended feed, fetchRefresh and fetchNext the followed
 * feed, and fetchHot and fetchRankNext the hot list.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.RankFeedList;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.app.util.NetworkUtils;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;

/** The requests of the three feed tabs, in the words the feed fragments use. */
public class FeedViewModel {

    private final FeedService service = NetworkUtils.createService(FeedService.class);

    public Observable<Response<FeedList>> loadFeed(String action, String scroll, String startType,
                                                   String screenSize, int limit) {
        return service.getRecommendFeed(action, scroll, startType, screenSize, limit);
    }

    public Observable<Response<FeedList>> refreshFeed(String action, String startType, Map<String, String> pagingQuery) {
        return service.refreshRecommendFeed(action, startType, pagingQuery);
    }

    /**
     * loadMoreFeed and fetchNext send the same getNextPage request; the next URL alone decides
     * which feed's page comes back.
     */
    public Observable<Response<FeedList>> loadMoreFeed(String nextUrl) {
        return service.getNextPage(nextUrl);
    }

    public Observable<Response<FeedList>> fetchRefresh(String feedType, String startType, String beforeId,
                                                       String sessionStartId, int limit) {
        return service.getFollowFeed(feedType, startType, beforeId, sessionStartId, limit);
    }

    public Observable<Response<FeedList>> fetchNext(String nextUrl) {
        return service.getNextPage(nextUrl);
    }

    public Observable<Response<RankFeedList>> fetchHot(int limit) {
        return service.getHotFeed(limit);
    }

    /**
     * Hot-list pages need this call rather than fetchNext, because their body is parsed as
     * RankFeedList.
     */
    public Observable<Response<RankFeedList>> fetchRankNext(String nextUrl) {
        return service.getRankNextPage(nextUrl);
    }

    public Observable<Response<SimpleResult>> uninterest(String brief, String sessionToken) {
        return service.uninterest(brief, sessionToken);
    }
}
