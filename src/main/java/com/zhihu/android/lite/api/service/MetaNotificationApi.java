package com.zhihu.android.lite.api.service;

import com.zhihu.android.lite.api.model.notification.TimeLineMetaNotificationList;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The notifications behind one timeline entry, paged by offset. */
public interface MetaNotificationApi {

    /** The answers behind the entry. */
    @GET("notifications/v2/timeline/{id}/meta")
    Observable<Response<TimeLineMetaNotificationList>> getMetaNotifications(@Path("id") String notificationId,
                                                                           @Query("offset") long offset, @Query("limit") long limit);

    /** The comments behind the entry. */
    @GET("notifications/v2/timeline/{id}/meta")
    Observable<Response<TimeLineMetaNotificationList>> getNotifications(@Path("id") String notificationId,
                                                                       @Query("offset") long offset, @Query("limit") int limit);
}
