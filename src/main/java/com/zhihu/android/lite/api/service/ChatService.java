/*
 * Retrofit endpoints for one chat: sending, fetching, paging and deleting messages, clearing a
 * conversation, and the recommendation and invitation calls. Each call returns Response, so
 * callers read the HTTP status themselves, and the POSTs are form-encoded as @Field requires.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.Message;
import com.zhihu.android.api.model.PeopleList;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.lite.api.model.DeleteResult;
import com.zhihu.android.lite.api.model.MessageList;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Chat messages with one participant, and inviting people to chat. */
public interface ChatService {

    /** Sends a text (contentType 0) or an image (1, imageJson from InboxImage.toJsonString). */
    @FormUrlEncoded
    @POST("messages")
    Observable<Response<Message>> sendMessage(@Field("receiver_id") String peopleId, @Field("content") String content,
                                              @Field("content_type") int contentType, @Field("image") String imageJson);

    /**
     * Deletes one message by its id; the success flag in the body reports the outcome.
     */
    @DELETE("messages/{id}")
    Observable<Response<DeleteResult>> deleteMessage(@Path("id") String messageId);

    @GET("messages/{id}")
    Observable<Response<Message>> fetchMessage(@Path("id") String messageId);

    /** The messages with the participant, newest first; afterId (null for the first page) pages older ones. */
    @GET("messages")
    Observable<Response<MessageList>> fetchMessages(@Query("sender_id") String peopleId, @Query("after_id") String afterId);

    /**
     * Takes no parameters, so the reply alone decides whom to list.
     */
    @GET("chat/recommended_people")
    Observable<Response<PeopleList>> getRecommended();

    @FormUrlEncoded
    @POST("chat/invitations")
    Observable<Response<SimpleResult>> invite(@Field("receiver_id") String peopleId, @Field("content") String text);

    /** Deletes the whole conversation with the participant. */
    @DELETE("chat/{people_id}/messages")
    Observable<Response<SimpleResult>> clearMessages(@Path("people_id") String peopleId);
}
