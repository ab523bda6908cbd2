/*
 * Retrofit GETs for search: the tab list, a first page chosen by query parameters, and later pages
 * reached through the address the server hands back. fetchNext takes that whole address with @Url,
 * so an absolute URL replaces the base URL.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.SearchResultNewAPIWithWarning;
import com.zhihu.android.api.model.SearchTabs;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The search tab configuration. */
public interface SearchService {

    /**
     * Takes no parameters.
     */
    @GET("search/tabs")
    Observable<Response<SearchTabs>> fetchTabs();

    /** One page (from 1) of results of the given type ("people", ...) for the query. */
    @GET("search")
    Observable<Response<SearchResultNewAPIWithWarning>> search(@Query("page") int page, @Query("t") String type,
                                                                 @Query("q") String query);

    /** The page behind a paging "next" URL. */
    @GET
    Observable<Response<SearchResultNewAPIWithWarning>> fetchNext(@Url String url);
}
