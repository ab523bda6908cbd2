/*
 * Declares Retrofit requests for a question and its answers. getAnswers fetches the first page and
 * getAnswersAfter the page from an offset, both with the same sort and include_ad values.
 * AnswerPagerFragment passes 1 for include_ad and gets the later offset from its stored next link.
 */
package com.zhihu.android.lite.api.service;

import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.Question;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** A question and the pages of its answers (sort "" by votes, "updated" by last update, newest first). */
public interface QuestionService {

    @GET("questions/{id}")
    Observable<Response<Question>> getQuestion(@Path("id") long questionId);

    @GET("questions/{id}/answers")
    Observable<Response<AnswerList>> getAnswers(@Path("id") long questionId, @Query("sort_by") String sort,
                                                @Query("include_ad") int includeAd);

    @GET("questions/{id}/answers")
    Observable<Response<AnswerList>> getAnswersAfter(@Path("id") long questionId, @Query("sort_by") String sort,
                                                     @Query("include_ad") int includeAd, @Query("offset") long offset);
}
