/*
 * Two reads of the same list: getCollections fetches the first page, and getCollectionsByUrl
 * fetches any page whose full address the caller has, because @Url replaces the relative path.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.model.ZHObjectList;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The signed-in user's collected answers and articles, page by page. */
public interface CollectionApi {

    @GET("me/collections")
    Observable<Response<ZHObjectList<ZHObject>>> getCollections();

    @GET
    Observable<Response<ZHObjectList<ZHObject>>> getCollectionsByUrl(@Url String url);
}
