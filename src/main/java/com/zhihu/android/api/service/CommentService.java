package com.zhihu.android.api.service;

import com.zhihu.android.api.model.FollowResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Actions on members seen beside content: follow and unfollow. */
public interface CommentService {

    @POST("people/{id}/followers")
    Observable<Response<FollowResult>> followMember(@Path("id") String peopleId);

    @DELETE("people/{id}/followers/{self}")
    Observable<Response<FollowResult>> unfollowMember(@Path("id") String peopleId, @Path("self") String selfId);
}
