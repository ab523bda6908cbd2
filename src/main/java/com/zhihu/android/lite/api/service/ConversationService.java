/*
 * Two overloads of the same inbox request: without after_id for the first page and with it for
 * later pages; Retrofit leaves out a null afterId.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.lite.api.model.ConversationList;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The signed-in user's conversations, newest first. */
public interface ConversationService {

    @GET("inbox")
    Observable<Response<ConversationList>> getConversations();

    @GET("inbox")
    Observable<Response<ConversationList>> getConversations(@Query("after_id") String afterId);
}
