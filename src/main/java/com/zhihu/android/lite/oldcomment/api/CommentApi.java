package com.zhihu.android.lite.oldcomment.api;

import com.zhihu.android.api.model.ActionResult;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;
import com.zhihu.android.api.model.SimpleResult;

import d.c.l;

import f.c.b_2;
import f.c.c_2;
import f.c.e_2;
import f.c.f_2;
import f.c.o;
import f.c.p;
import f.c.s;
import f.c.t;
import f.m;

/**
 * Each method declares one HTTP call; the annotations bind path segments, query parameters and
 * form fields.
 */
public interface CommentApi {

    /*
        回答 评论api
     */
    @f_2(a = "/answers/{answer_id}/comments")
    l<m<CommentList>> getAnswerComments(@s(a = "answer_id") long answerId,
            @t(a = "status") String status, @t(a = "reverse_order") boolean reverseOrder);

    /**
     * Same endpoint as the call above; the offset query parameter selects the page.
     */
    @f_2(a = "/answers/{answer_id}/comments")
    l<m<CommentList>> getAnswerCommentsPage(@s(a = "answer_id") long answerId,
            @t(a = "status") String status, @t(a = "reverse_order") boolean reverseOrder, @t(a = "offset") long offset);

    /**
     * Lists folded comments of an answer, paged by offset, with no status or order parameter.
     */
    @f_2(a = "/answers/{answer_id}/comments/collapsed")
    l<m<CommentList>> getCollapsedAnswerComments(@s(a = "answer_id") long answerId,
            @t(a = "offset") long offset);

    /*
        文章 评论api
     */

    @f_2(a = "/articles/{article_id}/comments")
    l<m<CommentList>> getArticleComments(@s(a = "article_id") long articleId, @t(a = "status") String status,
            @t(a = "reverse_order") boolean isReverseOrder);

    /**
     * Same endpoint as the first article call, paged by offset.
     */
    @f_2(a = "/articles/{article_id}/comments")
    l<m<CommentList>> getArticleCommentsPage(@s(a = "article_id") long articleId, @t(a = "status") String status,
            @t(a = "reverse_order") boolean isReverseOrder, @t(a = "offset") long offset);

    /**
     * The path placeholder is named answer_id but is filled with the article id.
     */
    @f_2(a = "/articles/{answer_id}/comments/collapsed")
    l<m<CommentList>> getCollapsedArticleComments(@s(a = "answer_id") long articleId, @t(a = "offset") long offset);

    /*
        推广 评论api
     */

    @f_2(a = "/promotions/{article_id}/comments")
    l<m<CommentList>> getPromotionComments(@s(a = "article_id") long articleId,
            @t(a = "reverse_order") boolean reverseOrder);

    /**
     * Promotion comments take no status parameter, unlike answers and articles.
     */
    @f_2(a = "/promotions/{article_id}/comments")
    l<m<CommentList>> getPromotionCommentsPage(@s(a = "article_id") long articleId,
            @t(a = "reverse_order") boolean reverseOrder, @t(a = "offset") long offset);

    /*
        pin 评论api
     */

    @f_2(a = "/pins/{pin_id}/comments")
    l<m<CommentList>> getPinComments(@s(a = "pin_id") long pinId,
            @t(a = "reverse_order") boolean reverseOrder);

    /**
     * Paged form of the pin call above, same path.
     */
    @f_2(a = "/pins/{pin_id}/comments")
    l<m<CommentList>> getPinCommentsPage(@s(a = "pin_id") long pinId,
            @t(a = "reverse_order") boolean reverseOrder, @t(a = "offset") long offset);


    /*
        书评 评论api
     */

    @f_2(a = "/book_reviews/{book_review_id}/comments")
    l<m<CommentList>> getBookReviewComments(@s(a = "book_review_id") long bookReviewId,
            @t(a = "reverse_order") boolean reverseOrder, @t(a = "offset") long offset);

    /*
        书 评论api
     */

    @f_2(a = "/books/{book_id}/comments")
    l<m<CommentList>> getBookCommentsPage(@s(a = "book_id") long bookId,
            @t(a = "reverse_order") boolean isReverseOrder, @t(a = "offset") long offset);

    /*
        链接 评论api
     */
    @f_2(a = "/links/{link_id}/comments")
    l<m<CommentList>> getLinkComments(@s(a = "link_id") long linkId,
            @t(a = "reverse_order") boolean reverseOrder);

    /**
     * Paged form of the link call above, same path.
     */
    @f_2(a = "/links/{link_id}/comments")
    l<m<CommentList>> getLinkCommentsPage(@s(a = "link_id") long linkId,
            @t(a = "reverse_order") boolean reverseOrder, @t(a = "offset") long offset);

    /**
     * Questions have only a paged form; pass offset 0 for the first page.
     */
    @f_2(a = "/questions/{question_id}/comments")
    l<m<CommentList>> getQuestionCommentsPage(@s(a = "question_id") long questionId,
            @t(a = "reverse_order") boolean reverseOrder, @t(a = "offset") long offset);

    /*
        收藏夹 评论api
     */

    @f_2(a = "/collections/{collection_id}/comments")
    l<m<CommentList>> getCollectionCommentsPage(@s(a = "collection_id") long collectionId,
            @t(a = "reverse_order") boolean reverseOrder, @t(a = "offset") long offset);
        

    /*
        获取回复
     */
    @f_2(a = "/comments/{comment_id}/replies")
    l<m<CommentList>> getReplies(@s(a = "comment_id") long commentId);

    /**
     * Paged form of getReplies; both hit the same path.
     */
    @f_2(a = "/comments/{comment_id}/replies")
    l<m<CommentList>> getCommentReplies(@s(a = "comment_id") long commentId,
            @t(a = "offset") long offset);

    /**
     * Paged form of getConversation; both hit the same path.
     */
    @f_2(a = "/comments/{comment_id}/conversation")
    l<m<CommentList>> getCommentConversation(@s(a = "comment_id") long commentId,
            @t(a = "offset") long offset);

    @f_2(a = "/comments/{comment_id}/conversation")
    l<m<CommentList>> getConversation(@s(a = "comment_id") long commentId);

    /*
       设置和取消踩
     */

    @o(a = "/comments/{comment_id}/dislike")
    l<m<ActionResult>> dislikeComment(
            @s(a = "comment_id") long commentId);

    /**
     * A DELETE on the same path as dislikeComment undoes the dislike.
     */
    @b_2(a = "/comments/{comment_id}/dislike")
    l<m<ActionResult>> undislikeComment(
            @s(a = "comment_id") long commentId);

    /*
       设置和取消点赞
     */

    @o(a = "/comments/{comment_id}/voters")
    l<m<ActionResult>> voteComment(
            @s(a = "comment_id") long commentId);

    /**
     * Removing a vote names the member, while voteComment needs only the comment.
     */
    @b_2(a = "/comments/{comment_id}/voters/{member_id}")
    l<m<ActionResult>> removeVoter(
            @s(a = "comment_id") long commentId,
            @s(a = "member_id") String memberId);

    /**
     * Unlike the other comment calls, this one takes the comment id as a String and uses PUT.
     */
    @p(a = "/comments/{comment_id}/actions/approve")
    l<m<String>> approveComment(
            @s(a = "comment_id") String commentId);


    /*
        创建评论
     */
    @e_2
    @o(a = "/comments")
    l<m<Comment>> createComment(@c_2(a = "content") String content,
            @c_2(a = "resource_id") String resourceId,
            @c_2(a = "comment_id") String replyCommentId,
            @c_2(a = "type") String type);

    /**
     * Recommend and unrecommend share a path and differ only by POST versus DELETE.
     */
    @o(a = "/comments/{comment_id}/recommend")
    l<m<ActionResult>> recommendComment(
            @s(a = "comment_id") long commentId);

    @b_2(a = "/comments/{comment_id}/recommend")
    l<m<ActionResult>> unrecommendComment(
            @s(a = "comment_id") long commentId);

    /**
     * Collapse and uncollapse share a path and differ only by POST versus DELETE.
     */
    @o(a = "/comments/{comment_id}/collapse")
    l<m<ActionResult>> collapseComment(@s(a = "comment_id") long commentId);

    @b_2(a = "/comments/{comment_id}/collapse")
    l<m<ActionResult>> uncollapseComment(@s(a = "comment_id") long commentId);

    /**
     * Returns a SimpleResult, not the ActionResult the other comment actions return.
     */
    @b_2(a = "/comments/{comment_id}")
    l<m<SimpleResult>> deleteComment(@s(a = "comment_id") long commentId);
}
