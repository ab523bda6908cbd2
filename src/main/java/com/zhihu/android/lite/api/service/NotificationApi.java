/*
 * Declares Retrofit requests for the notification timeline and two groups of settings. The
 * timeline pages by a numeric offset. Each settings group is read with a GET and changed with a
 * form-encoded PUT of a string map to the same path, and the response carries the settings object
 * again.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.lite.api.model.notification.PushSettings;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationAllSettings;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationList;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/** The user's notification timeline, and the notification and push settings. */
public interface NotificationApi {

    @GET("notifications/v2/settings")
    Observable<Response<TimeLineNotificationAllSettings>> getNotificationSettings();

    /** The user's notification timeline, newest first. */
    @GET("notifications/v2/timeline")
    Observable<Response<TimeLineNotificationList>> getTimeline(@Query("offset") long offset);

    @GET("push/settings")
    Observable<Response<PushSettings>> getPushSettings();

    @FormUrlEncoded
    @PUT("push/settings")
    Observable<Response<PushSettings>> updatePushSettings(@FieldMap Map<String, String> settings);

    /** Changes the in-app notification settings (TimeLineNotificationAllSettings.toFieldMap). */
    @FormUrlEncoded
    @PUT("notifications/v2/settings")
    Observable<Response<TimeLineNotificationAllSettings>> updateSettings(@FieldMap Map<String, String> settings);
}
