package com.zhihu.android.api.service;

import com.zhihu.android.api.model.CurrentUser;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SignInResponse;
import com.zhihu.android.api.model.Token;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AccountService {

    /** A guest token for the device of this cloud id. */
    @FormUrlEncoded
    @POST("guests/token")
    Observable<Response<SignInResponse>> loginAsGuest(@Header("x-udid") String cloudId, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sign_in")
    Observable<Response<Token>> signIn(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("register")
    Observable<Response<Token>> register(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sign_in/social")
    Observable<Response<Token>> socialLogin(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /** The person of a token that is not saved yet ("Bearer " + token). */
    @GET("people/self")
    Observable<Response<People>> getProfile(@Header("Authorization") String authorization);

    /** The current user's unlock ticket, or the challenges that get one. */
    @GET("people/self/unlock")
    Observable<Response<CurrentUser>> getCurrentUser();
}
