/*
 * Declares one Retrofit call: a form-encoded PUT to me. Each entry of the fields map becomes one
 * form field, and the answer is the updated People.
 */
package com.zhihu.android.lite.fragment.profile;

import com.zhihu.android.api.model.People;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

/** Changes the signed-in user's own profile. */
public interface ProfileApi {

    @FormUrlEncoded
    @PUT("me")
    Observable<Response<People>> updateProfile(@FieldMap Map<String, String> fields);
}
