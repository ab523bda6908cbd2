package com.zhihu.android.api.service;

import com.zhihu.android.api.model.SearchTabs;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;

/** The search tab configuration. */
public interface SearchService {

    @GET("search/tabs")
    Observable<Response<SearchTabs>> fetchTabs();
}
