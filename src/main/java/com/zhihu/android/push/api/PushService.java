/*
 * Retrofit interface for the push server. It returns Observables of the raw Response, so callers
 * read the status code themselves, and non-2xx replies arrive as values rather than errors.
 */
package com.zhihu.android.push.api;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The push server: the topic channels a device subscribes to (signed with the app key), and the
 * arrival reports of pushes.
 */
public interface PushService {

    /**
     * Sends all of the device's topic channels in one form field. The timestamp and signature go
     * with the app id and cloud id so the server can check the request.
     */
    @FormUrlEncoded
    @PUT("/push/channels")
    Observable<Response<Void>> updateChannels(@Field("app_id") String appId, @Field("timestamp") long timestamp,
            @Field("cloud_id") String cloudId, @Field("signature") String signature,
            @Field("build_type") String buildType, @Field("channels") String channels);

    /**
     * Same credential fields as the update, sent as query parameters, and returns the list of
     * channel names.
     */
    @GET("/push/channels")
    Observable<Response<List<String>>> getChannels(@Query("app_id") String appId, @Query("timestamp") long timestamp,
            @Query("cloud_id") String cloudId, @Query("signature") String signature);

    /**
     * The form fields match Push's send_at and notification_id JSON keys; receiveAt is the
     * delivery time on this side.
     */
    @FormUrlEncoded
    @POST("/push/reports")
    Observable<Response<Void>> reportPush(@Field("send_at") long sendAt, @Field("receive_at") long receiveAt,
            @Field("status") int status, @Field("push_type") String pushType,
            @Field("notification_id") String notificationId);
}
