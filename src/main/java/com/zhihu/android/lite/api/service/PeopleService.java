/*
 * Declares one multipart POST that uploads a picture part the caller has already built, and parses
 * the stored Image from the response.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.Image;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** Pictures a member uploads. */
public interface PeopleService {

    @Multipart
    @POST("uploaded_images")
    Observable<Response<Image>> uploadPicture(@Part MultipartBody.Part picture);
}
