/*
 * Retrofit calls that all use the one captcha path and differ only in HTTP method: GET for the
 * status, PUT for a fresh image, and POST with input_text for the check.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.CaptchaResult;
import com.zhihu.android.api.model.SimpleResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/** The image captcha that guards sending codes: whether one is needed, its image, and its check. */
public interface ApiService {

    @GET("captcha")
    Observable<Response<CaptchaResult>> getCaptchaStatus();

    @PUT("captcha")
    Observable<Response<CaptchaResult>> requestCaptcha();

    /**
     * The typed text goes in the form field input_text, and the answer is a SimpleResult, not a
     * CaptchaResult.
     */
    @FormUrlEncoded
    @POST("captcha")
    Observable<Response<SimpleResult>> verifyCaptcha(@Field("input_text") String code);
}
