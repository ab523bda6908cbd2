/*
 * Retrofit form posts that check registration input before an account exists. verify checks the
 * phone alone, verifyCaptcha checks the SMS digits sent to it, and the two validate calls check a
 * whole form. Both validate calls go to the same path and differ only in sending phone_no or
 * email.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.RegisterResult;
import com.zhihu.android.api.model.SimpleResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Checks a phone before registering and the SMS code that was sent to it. */
public interface PhoneVerifyService {

    /**
     * digits carries the code the member received for this phone.
     */
    @FormUrlEncoded
    @POST("sms/verify")
    Observable<Response<SimpleResult>> verifyCaptcha(@Field("phone_no") String phone, @Field("digits") String code);

    @FormUrlEncoded
    @POST("validate/register_phone")
    Observable<Response<RegisterResult>> verify(@Field("phone_no") String phone);

    /** Checks a whole registration form: captcha_required when it may go on. */
    @FormUrlEncoded
    @POST("validate/register")
    Observable<Response<RegisterResult>> validatePhoneRegister(@Field("phone_no") String phone, @Field("password") String password, @Field("fullname") String fullName);

    /**
     * email takes the place of phone_no, while password and fullname are the same fields.
     */
    @FormUrlEncoded
    @POST("validate/register")
    Observable<Response<RegisterResult>> validateEmailRegister(@Field("email") String email, @Field("password") String password, @Field("fullname") String fullName);
}
