/*
 * A single Retrofit form post that sends username and fullname to the server's form check and
 * returns its ValidateRegisterResult wrapped in a Response.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.ValidateRegisterResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterService {

    /** Checks the names of a new account before it is registered. */
    @FormUrlEncoded
    @POST("validate/register_form")
    Observable<Response<ValidateRegisterResult>> validateRegisterForm(@Field("username") String username, @Field("fullname") String fullName);
}
