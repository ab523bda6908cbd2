/*
 * Declares Retrofit requests that pin or unpin one zone by id, through POST and DELETE on the same
 * path, or replace the whole pinned list in one PUT.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.lite.api.model.SelectedZones;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/** Pinning interest zones to the home feed. */
public interface InterestZoneService {

    @POST("interest-zones/{id}/pin")
    Observable<Response<SimpleResult>> setTop(@Path("id") String zoneId);

    @DELETE("interest-zones/{id}/pin")
    Observable<Response<SimpleResult>> cancelTop(@Path("id") String zoneId);

    /**
     * Same endpoint and body type as FeedService.saveZones.
     */
    @PUT("interest-zones/pinned")
    Observable<Response<SimpleResult>> updateTopZones(@Body SelectedZones.Request request);
}
