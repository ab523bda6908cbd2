/*
 * Retrofit calls that ask the server to send a code; all of them post form fields except the
 * region list. Several methods share an endpoint and differ only in their fields: the sign-in pair
 * and the register pair each have one variant with sms_type and one without it. Answers are
 * wrapped in a Response, so a refused send shows up as a non-2xx status.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.GlobalPhoneInfoList;
import com.zhihu.android.api.model.SimpleResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** SMS, voice and email codes for signing in, registering and resetting the password. */
public interface CaptchaService {

    @FormUrlEncoded
    @POST("sms/sign_in")
    Observable<Response<SimpleResult>> requestSignInCaptcha(@Field("phone_no") String phone, @Field("sms_type") String type);

    /**
     * Posts to the same path as requestSignInCaptcha but sends only phone_no, with no sms_type.
     */
    @FormUrlEncoded
    @POST("sms/sign_in")
    Observable<Response<SimpleResult>> requestLoginCode(@Field("phone_no") String account);

    @FormUrlEncoded
    @POST("sms/register")
    Observable<Response<SimpleResult>> requestRegisterCaptcha(@Field("phone_no") String phone, @Field("sms_type") String type);

    /**
     * Same path as requestRegisterCaptcha, again without sms_type.
     */
    @FormUrlEncoded
    @POST("sms/register")
    Observable<Response<SimpleResult>> requestRegisterCode(@Field("phone_no") String account);

    /** The bind-phone page of a social sign-in: a code for a new phone, which signs up with it. */
    @FormUrlEncoded
    @POST("sms/register")
    Observable<Response<SimpleResult>> sendCaptcha(@Field("phone_no") String phone);

    /** The same page, for a phone that has an account: a code to sign in to that account. */
    @FormUrlEncoded
    @POST("sms/sign_in")
    Observable<Response<SimpleResult>> sendRegisterCaptcha(@Field("phone_no") String phone);

    /**
     * The target goes in the field account rather than phone_no.
     */
    @FormUrlEncoded
    @POST("sms/reset_password")
    Observable<Response<SimpleResult>> sendResetCode(@Field("account") String target);

    /**
     * A plain GET with no parameters; the region list comes back in a GlobalPhoneInfoList.
     */
    @GET("sms/regions")
    Observable<Response<GlobalPhoneInfoList>> getGlobalPhoneInfoList();
}
