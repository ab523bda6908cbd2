/*
 * One Retrofit GET; the keyword goes in q, and a null keyword leaves q out of the query.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.SearchSuggestResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Suggestions for the keyword being typed. */
public interface SearchSuggestionService {

    @GET("search/suggest")
    Observable<Response<SearchSuggestResult>> searchSuggestions(@Query("q") String keyword);
}
