/*
 * A single form post that reports statistics from a field map.
 */
package com.zhihu.android.api.service;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Playback and upload statistics. The values come already URL-encoded where they need it
 * (video ids, the playback timeline), so they are sent as they are.
 */
public interface StatisticsService {

    /**
     * The leading slash resolves against the host root, so any path in the base URL is dropped;
     * encoded = true sends the values unescaped, and the Void body is never read.
     */
    @FormUrlEncoded
    @POST("/statistics/reports")
    Observable<Response<Void>> report(@FieldMap(encoded = true) Map<String, String> fields);
}
