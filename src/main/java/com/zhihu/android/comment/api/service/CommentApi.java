/*
 * Declares the Retrofit endpoints of the comment screens, each returning an RxJava Observable of
 * the whole Response. Callers check isSuccessful and read the body themselves, as
 * ReadOnlyCommentFragment.load does. Paths are relative to the base URL of the Retrofit instance
 * that creates the interface. List calls return CommentList, and the next-page offset from its
 * paging is passed back as the offset query. Feature, collapse and dislike are undone by a DELETE
 * to the same path they POST to.
 */
package com.zhihu.android.comment.api.service;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentAd;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.comment.bean.AllCommentList;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The comment endpoints: lists of an answer's comments, a comment's replies, posting and actions. */
public interface CommentApi {

    @GET("answers/{id}")
    Observable<Response<Answer>> getAnswer(@Path("id") long answerId);

    /**
     * fetchComments and fetchReversedComments build the same request; the order comes only from
     * the reverse argument, not from the method name.
     */
    @GET("answers/{id}/root_comments")
    Observable<Response<CommentList>> fetchComments(@Path("id") long answerId, @Query("reverse_order") boolean reverse);

    @GET("answers/{id}/root_comments")
    Observable<Response<CommentList>> fetchReversedComments(@Path("id") long answerId, @Query("reverse_order") boolean reverse);

    /**
     * The same pairing as the two calls above, plus an offset for later pages.
     */
    @GET("answers/{id}/root_comments")
    Observable<Response<CommentList>> fetchMoreComments(@Path("id") long answerId, @Query("reverse_order") boolean reverse, @Query("offset") long offset);

    @GET("answers/{id}/root_comments")
    Observable<Response<CommentList>> fetchMoreReversedComments(@Path("id") long answerId, @Query("reverse_order") boolean reverse, @Query("offset") long offset);

    @GET("answers/{id}/comment_ad")
    Observable<Response<CommentAd>> fetchCommentAd(@Path("id") long answerId);

    /**
     * status filters which comments come back, e.g. "collapsed" from ReadOnlyCommentFragment, and
     * offset 0 asks for the first page.
     */
    @GET("{types}/{id}/comments")
    Observable<Response<CommentList>> fetchCommentsByStatus(@Path("types") String types, @Path("id") long id, @Query("status") String status, @Query("reverse_order") boolean reverse, @Query("offset") long offset);

    @GET("comments/{id}/child_comments")
    Observable<Response<CommentList>> getChildComments(@Path("id") long commentId);

    /**
     * An overload of fetchComments chosen by its parameters: a long id with a String order selects
     * this child-comments call instead of the answer's root comments.
     */
    @GET("comments/{id}/child_comments")
    Observable<Response<CommentList>> fetchComments(@Path("id") long commentId, @Query("order") String order, @Query("offset") long offset, @Query("limit") long limit);

    /**
     * Returns AllCommentList, which carries root and top comments besides the list itself.
     */
    @GET("comments/{id}/conversation")
    Observable<Response<AllCommentList>> fetchAllComments(@Path("id") long commentId, @Query("reverse_order") boolean reverse);

    @GET
    Observable<Response<CommentList>> fetchPage(@Url String url);

    /**
     * All four fields are sent form-encoded; resourceId and replyId are Strings here, while most
     * other calls take long ids.
     */
    @FormUrlEncoded
    @POST("comments")
    Observable<Response<Comment>> postComment(@Field("content") String content, @Field("resource_id") String resourceId, @Field("comment_id") String replyId, @Field("type") String type);

    @POST("comments/{id}/voters")
    Observable<Response<Comment>> voteComment(@Path("id") long commentId);

    /**
     * Cancelling a vote needs the voter's member id in the path as well as the comment id.
     */
    @DELETE("comments/{id}/voters/{member_id}")
    Observable<Response<Comment>> cancelVote(@Path("id") long commentId, @Path("member_id") String peopleId);

    /**
     * Uses PUT with a String id and returns an untyped Object body.
     */
    @PUT("comments/{id}/actions/approve")
    Observable<Response<Object>> approveComment(@Path("id") String commentId);

    @DELETE("comments/{id}")
    Observable<Response<SimpleResult>> deleteComment(@Path("id") long commentId);

    /**
     * Each action below is a POST/DELETE pair on one path, and both return CommentStatus.
     */
    @POST("comments/{id}/actions/feature")
    Observable<Response<CommentStatus>> featureComment(@Path("id") long commentId);

    @DELETE("comments/{id}/actions/feature")
    Observable<Response<CommentStatus>> unfeatureComment(@Path("id") long commentId);

    @POST("comments/{id}/actions/collapse")
    Observable<Response<CommentStatus>> collapseComment(@Path("id") long commentId);

    @DELETE("comments/{id}/actions/collapse")
    Observable<Response<CommentStatus>> uncollapseComment(@Path("id") long commentId);

    @POST("comments/{id}/actions/dislike")
    Observable<Response<CommentStatus>> dislikeComment(@Path("id") long commentId);

    @DELETE("comments/{id}/actions/dislike")
    Observable<Response<CommentStatus>> undislikeComment(@Path("id") long commentId);
}
