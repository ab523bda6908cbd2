/*
 * Declares Retrofit requests for the account's devices. Counts, trusted devices and login records
 * are plain GETs. Trusting a device and removing one by id both send the unlock value in the
 * x-unlock-ticket header, so the caller must hold that value before either call.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.lite.api.model.profile.LoginAndTrustCount;
import com.zhihu.android.lite.api.model.profile.LoginRecordList;
import com.zhihu.android.lite.api.model.profile.TrustDevices;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The account's trusted devices and login records; changes need the unlock ticket. */
public interface TrustDeviceService {

    @GET("me/devices/count")
    Observable<Response<LoginAndTrustCount>> getLoginAndTrustCount();

    @GET("me/trust_devices")
    Observable<Response<TrustDevices>> getTrustDevices();

    @POST("me/trust_devices")
    Observable<Response<SimpleResult>> setTrustDevice(@Header("x-unlock-ticket") String ticket);

    /**
     * The id goes in the path under me/devices, not me/trust_devices.
     */
    @DELETE("me/devices/{id}")
    Observable<Response<SimpleResult>> removeDevice(@Header("x-unlock-ticket") String ticket, @Path("id") String id);

    @GET("me/login_records")
    Observable<Response<LoginRecordList>> getLoginRecords();
}
