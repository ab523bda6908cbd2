/*
 * Retrofit calls for a single answer and for collection membership. collect and uncollect share
 * one path, me/collections/{type}/{id}, and differ only in using PUT or DELETE.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.SimpleResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** One answer of the answer pages, and collecting content into the caller's collection. */
public interface CollectionService {

    /** withPagination is "1" when the answer opens a pager, else "". */
    @GET("answers/{id}")
    Observable<Response<Answer>> getAnswer(@Path("id") long answerId, @Query("with_pagination") String withPagination);

    /**
     * type and id are both path segments, so they must be non-null; Retrofit rejects a null path
     * value.
     */
    @PUT("me/collections/{type}/{id}")
    Observable<Response<SimpleResult>> collect(@Path("type") String type, @Path("id") String id);

    @DELETE("me/collections/{type}/{id}")
    Observable<Response<SimpleResult>> uncollect(@Path("type") String type, @Path("id") String id);
}
