/*
 * Retrofit calls that take the Authorization header as an argument instead of from shared setup,
 * so the caller picks the credential on each call. register posts the form fields and returns a
 * Token, which getProfile and bindSocial can then use before it is stored anywhere.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SocialBindResult;
import com.zhihu.android.api.model.Token;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Registering with a social account: the calls that name their own Authorization header. */
public interface AuthService {

    /**
     * Every entry of params becomes one form field, and Retrofit refuses a map with a null key or
     * a null value.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<Response<Token>> register(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /** The person of a token that is not saved yet ("Bearer " + token). */
    @GET("people/self")
    Observable<Response<People>> getProfile(@Header("Authorization") String authorization);

    /** Binds a social account to the account that was just registered. */
    @FormUrlEncoded
    @POST("social/{platform}")
    Observable<Response<SocialBindResult>> bindSocial(@Header("Authorization") String authorization, @Path("platform") String platform, @FieldMap Map<String, String> params);
}
