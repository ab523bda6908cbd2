/*
 * Retrofit interface for the comment HTTP endpoints, where each method returns an RxJava
 * Observable of a Retrofit Response, so callers must check isSuccessful themselves and read either
 * body() or errorBody(). The first group lists the comments under a resource: answers, articles,
 * promotions, pins, book reviews, books, links, questions and collections. Most listing paths come
 * in pairs that share one path, a first-page form and a form that adds an offset query. The second
 * group acts on one comment by its id: replies, conversation, dislike, vote, recommend, collapse,
 * approve and delete, plus a form-encoded create.
 */
package com.zhihu.android.lite.oldcomment.api;

import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.SimpleResult;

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

/**
 * Retrofit turns long path ids into their decimal text, and boolean query values into "true" or
 * "false".
 */
public interface CommentApi {

    /*
        回答 评论api
     */
    @GET("/answers/{answer_id}/comments")
    Observable<Response<CommentList>> getAnswerComments(@Path("answer_id") long answerId,
            @Query("status") String status, @Query("reverse_order") boolean reverseOrder);

    /**
     * Same path as getAnswerComments with the same status and order parameters; only the offset
     * query is added, so callers pick a method by whether they have an offset.
     */
    @GET("/answers/{answer_id}/comments")
    Observable<Response<CommentList>> getAnswerCommentsPage(@Path("answer_id") long answerId,
            @Query("status") String status, @Query("reverse_order") boolean reverseOrder, @Query("offset") long offset);

    /**
     * The collapsed listing takes no status or order, only an offset; CollapsedCommentsFragment
     * always passes 0 here.
     */
    @GET("/answers/{answer_id}/comments/collapsed")
    Observable<Response<CommentList>> getCollapsedAnswerComments(@Path("answer_id") long answerId,
            @Query("offset") long offset);

    /*
        文章 评论api
     */

    @GET("/articles/{article_id}/comments")
    Observable<Response<CommentList>> getArticleComments(@Path("article_id") long articleId, @Query("status") String status,
            @Query("reverse_order") boolean isReverseOrder);

    /**
     * Offset form of getArticleComments; its query parameters match those of the answer pair.
     */
    @GET("/articles/{article_id}/comments")
    Observable<Response<CommentList>> getArticleCommentsPage(@Path("article_id") long articleId, @Query("status") String status,
            @Query("reverse_order") boolean isReverseOrder, @Query("offset") long offset);

    /**
     * Article counterpart of getCollapsedAnswerComments, used by CollapsedCommentsFragment for the
     * "article" type.
     */
    @GET("/articles/{article_id}/comments/collapsed")
    Observable<Response<CommentList>> getCollapsedArticleComments(@Path("article_id") long articleId, @Query("offset") long offset);

    /*
        推广 评论api
     */

    @GET("/promotions/{article_id}/comments")
    Observable<Response<CommentList>> getPromotionComments(@Path("article_id") long articleId,
            @Query("reverse_order") boolean reverseOrder);

    /**
     * The promotion path names its id parameter article_id; no status query is sent for
     * promotions.
     */
    @GET("/promotions/{article_id}/comments")
    Observable<Response<CommentList>> getPromotionCommentsPage(@Path("article_id") long articleId,
            @Query("reverse_order") boolean reverseOrder, @Query("offset") long offset);

    /*
        pin 评论api
     */

    @GET("/pins/{pin_id}/comments")
    Observable<Response<CommentList>> getPinComments(@Path("pin_id") long pinId,
            @Query("reverse_order") boolean reverseOrder);

    /**
     * Offset form of getPinComments.
     */
    @GET("/pins/{pin_id}/comments")
    Observable<Response<CommentList>> getPinCommentsPage(@Path("pin_id") long pinId,
            @Query("reverse_order") boolean reverseOrder, @Query("offset") long offset);


    /*
        书评 评论api
     */

    @GET("/book_reviews/{book_review_id}/comments")
    Observable<Response<CommentList>> getBookReviewComments(@Path("book_review_id") long bookReviewId,
            @Query("reverse_order") boolean reverseOrder, @Query("offset") long offset);

    /*
        书 评论api
     */

    @GET("/books/{book_id}/comments")
    Observable<Response<CommentList>> getBookCommentsPage(@Path("book_id") long bookId,
            @Query("reverse_order") boolean isReverseOrder, @Query("offset") long offset);

    /*
        链接 评论api
     */
    @GET("/links/{link_id}/comments")
    Observable<Response<CommentList>> getLinkComments(@Path("link_id") long linkId,
            @Query("reverse_order") boolean reverseOrder);

    /**
     * Offset form of getLinkComments; links, like pins and promotions, take no status query.
     */
    @GET("/links/{link_id}/comments")
    Observable<Response<CommentList>> getLinkCommentsPage(@Path("link_id") long linkId,
            @Query("reverse_order") boolean reverseOrder, @Query("offset") long offset);

    /**
     * Questions have only this offset form; no first-page method without an offset exists for
     * them.
     */
    @GET("/questions/{question_id}/comments")
    Observable<Response<CommentList>> getQuestionCommentsPage(@Path("question_id") long questionId,
            @Query("reverse_order") boolean reverseOrder, @Query("offset") long offset);

    /*
        收藏夹 评论api
     */

    @GET("/collections/{collection_id}/comments")
    Observable<Response<CommentList>> getCollectionCommentsPage(@Path("collection_id") long collectionId,
            @Query("reverse_order") boolean reverseOrder, @Query("offset") long offset);
        

    /*
        获取回复
     */
    @GET("/comments/{comment_id}/replies")
    Observable<Response<CommentList>> getReplies(@Path("comment_id") long commentId);

    /**
     * Same path as getReplies, plus the offset query for later pages.
     */
    @GET("/comments/{comment_id}/replies")
    Observable<Response<CommentList>> getCommentReplies(@Path("comment_id") long commentId,
            @Query("offset") long offset);

    /**
     * Offset form of getConversation, which shares the conversation path.
     */
    @GET("/comments/{comment_id}/conversation")
    Observable<Response<CommentList>> getCommentConversation(@Path("comment_id") long commentId,
            @Query("offset") long offset);

    /**
     * The first-page form of the conversation listing sends no offset.
     */
    @GET("/comments/{comment_id}/conversation")
    Observable<Response<CommentList>> getConversation(@Path("comment_id") long commentId);

    /*
       设置和取消踩
     */

    @POST("/comments/{comment_id}/dislike")
    Observable<Response<CommentStatus>> dislikeComment(
            @Path("comment_id") long commentId);

    /**
     * The DELETE on the same path undoes the POST in dislikeComment; both return the updated
     * CommentStatus.
     */
    @DELETE("/comments/{comment_id}/dislike")
    Observable<Response<CommentStatus>> undislikeComment(
            @Path("comment_id") long commentId);

    /*
       设置和取消点赞
     */

    @POST("/comments/{comment_id}/voters")
    Observable<Response<CommentStatus>> voteComment(
            @Path("comment_id") long commentId);

    /**
     * Undoes voteComment, but addresses the vote by the voter's member id, passed as a String path
     * segment and not a long.
     */
    @DELETE("/comments/{comment_id}/voters/{member_id}")
    Observable<Response<CommentStatus>> removeVoter(
            @Path("comment_id") long commentId,
            @Path("member_id") String memberId);

    /**
     * Unlike the other comment actions, this takes the comment id as a String and the response
     * body is read as a plain String.
     */
    @PUT("/comments/{comment_id}/actions/approve")
    Observable<Response<String>> approveComment(
            @Path("comment_id") String commentId);


    /*
        创建评论
     */
    @FormUrlEncoded
    @POST("/comments")
    Observable<Response<Comment>> createComment(@Field("content") String content,
            @Field("resource_id") String resourceId,
            @Field("comment_id") String replyCommentId,
            @Field("type") String type);

    /**
     * The POST and DELETE on the recommend path set and clear a recommendation, and each one
     * returns a CommentStatus.
     */
    @POST("/comments/{comment_id}/recommend")
    Observable<Response<CommentStatus>> recommendComment(
            @Path("comment_id") long commentId);

    /**
     * Reverses recommendComment on the same path.
     */
    @DELETE("/comments/{comment_id}/recommend")
    Observable<Response<CommentStatus>> unrecommendComment(
            @Path("comment_id") long commentId);

    /**
     * Collapse and uncollapse form a POST and DELETE pair on one path, matching the dislike and
     * recommend pairs.
     */
    @POST("/comments/{comment_id}/collapse")
    Observable<Response<CommentStatus>> collapseComment(@Path("comment_id") long commentId);

    /**
     * Reverses collapseComment.
     */
    @DELETE("/comments/{comment_id}/collapse")
    Observable<Response<CommentStatus>> uncollapseComment(@Path("comment_id") long commentId);

    /**
     * Deleting returns a SimpleResult and not a CommentStatus, unlike the other per-comment
     * actions.
     */
    @DELETE("/comments/{comment_id}")
    Observable<Response<SimpleResult>> deleteComment(@Path("comment_id") long commentId);
}
