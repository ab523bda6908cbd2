/*
 * Declares one GET on people/self/social that needs no id, since self names the signed-in account.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.lite.api.model.profile.SocialInfo;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;

/** The social accounts bound to the signed-in account. */
public interface SocialInfoService {

    @GET("people/self/social")
    Observable<Response<SocialInfo>> getSocialInfo();
}
