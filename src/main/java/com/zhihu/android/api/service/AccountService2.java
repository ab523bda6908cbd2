/*
 * Retrofit calls for changing the signed-in account's phone, each carrying the unlock ticket in
 * the x-unlock-ticket header. A code is requested for the new number first, then bindPhone sends
 * that number with the received digits; unbindPhone needs only the ticket. Every answer is wrapped
 * in a Response, so a refused request arrives as a non-2xx response rather than as an error.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.BindPhoneResult;
import com.zhihu.android.api.model.SimpleResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/** Binding a phone to the signed-in account, behind its unlock ticket. */
public interface AccountService2 {

    /**
     * Form-encoded, so the number and the type travel in the body as phone_no and sms_type.
     */
    @FormUrlEncoded
    @POST("people/self/phone/code")
    Observable<Response<SimpleResult>> requestBindPhoneCaptcha(@Header("x-unlock-ticket") String ticket, @Field("phone_no") String phone, @Field("sms_type") String type);

    @FormUrlEncoded
    @PUT("people/self/phone")
    Observable<Response<BindPhoneResult>> bindPhone(@Header("x-unlock-ticket") String ticket, @Field("phone_no") String phone, @Field("digits") String code);

    /** Unbinds the phone from the signed-in account, behind the unlock ticket. */
    @DELETE("people/self/phone")
    Observable<Response<SimpleResult>> unbindPhone(@Header("x-unlock-ticket") String ticket);
}
