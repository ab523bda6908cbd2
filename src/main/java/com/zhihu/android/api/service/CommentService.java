/*
 * Retrofit calls that act on another member by people id. Blocking posts the id as a form field,
 * while follow, unfollow and unblock carry it in the path and send no body.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.FollowResult;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SimpleResult;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Actions on members seen beside content: follow, unfollow and block. */
public interface CommentService {

    /**
     * A POST with no form body; the id alone fills the path.
     */
    @POST("people/{id}/followers")
    Observable<Response<FollowResult>> followMember(@Path("id") String peopleId);

    /**
     * Both segments are filled: peopleId after people/ and selfId after followers/, so ids a and b
     * give people/a/followers/b.
     */
    @DELETE("people/{id}/followers/{self}")
    Observable<Response<FollowResult>> unfollowMember(@Path("id") String peopleId, @Path("self") String selfId);

    /** Blocks the member for the caller; the answer is the blocked member. */
    @FormUrlEncoded
    @POST("me/blocked_members")
    Observable<Response<People>> blockPeople(@Field("member_id") String memberId);

    /** Stops blocking the member. */
    @DELETE("me/blocked_members/{id}")
    Observable<Response<SimpleResult>> unblockMember(@Path("id") String memberId);
}
