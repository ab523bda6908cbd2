/*
 * Binds a Comment to the card's views and wires each button to the CommentCallbacks set on the
 * holder. setOwnerClass tells the bind which screen hosts the card: the replies link is hidden on
 * CommentDetailFragment and the approve button appears only on ReviewingCommentFragment. The
 * callback and listener must be set before a bind for the hooks at the end of onBindData to run on
 * it. The vote button changes the comment in place before calling the callback, so the callback
 * sees the new state.
 */
package com.zhihu.android.comment.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.app.util.HtmlUtils;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.actionmenu.CommentDetailFragment;
import com.zhihu.android.comment.actionmenu.ReviewingCommentFragment;
import com.zhihu.android.comment.callback.CommentCallbacks;
import com.zhihu.android.comment.listener.CommentViewListener;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarHolder;

/**
 * A comment card: author (and whom it replies to), text, votes, a reply button and, on the list,
 * a link to its replies. A tap on the card opens its menu.
 */
@Layout(R.layout.recycler_item_comment_simple)
public class SimpleCommentHolder extends SugarHolder<Comment> {
    private final TextView author;
    private final TextView content;
    private final TextView vote;
    private final TextView reply;
    private final TextView children;
    private final TextView approve;
    /**
     * All three may stay null; every click and hook checks callback or listener first.
     */
    private CommentCallbacks callback;
    private CommentViewListener listener;
    private Class<?> ownerClass;

    public SimpleCommentHolder(View view) {
        super(view);
        author = view.findViewById(R.id.comment_author);
        content = view.findViewById(R.id.comment_content);
        vote = view.findViewById(R.id.comment_vote);
        reply = view.findViewById(R.id.comment_reply);
        children = view.findViewById(R.id.comment_children);
        approve = view.findViewById(R.id.comment_approve);
        view.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCommentItemClick(getData(), this, v);
            }
        });
        vote.setOnClickListener(v -> {
            Comment comment = getData();
            // Flips the vote locally first: voting false with voteCount 10 becomes true with 11,
            // and a second tap returns it to false with 10. The Comment object itself is changed,
            // so the card redraws at once without waiting for any response.
            comment.voting = !comment.voting;
            comment.voteCount += comment.voting ? 1 : -1;
            bindVote(comment);
            if (callback != null) {
                callback.onVote(comment);
            }
        });
        reply.setOnClickListener(v -> {
            if (callback != null) {
                // Sends the current adapter position with offset 0.
                callback.onCommentSelected(getData(), getAdapterPosition(), 0);
            }
        });
        children.setOnClickListener(v -> {
            if (callback != null) {
                callback.onReplyComment(getData());
            }
        });
        approve.setOnClickListener(v -> {
            if (callback != null) {
                callback.approveCensoredComment(getData());
            }
        });
    }

    public void setCallback(CommentCallbacks callback) {
        this.callback = callback;
    }

    public void setListener(CommentViewListener listener) {
        this.listener = listener;
    }

    public void setOwnerClass(Class<?> ownerClass) {
        this.ownerClass = ownerClass;
    }

    @Override
    protected void onBindData(Comment comment) {
        // The name falls back to an empty string when author or member is missing; with a reply
        // target, both names are put into the comment_reply_to format.
        String name = comment.author != null && comment.author.member != null ? comment.author.member.name : "";
        if (comment.replyTo != null && comment.replyTo.member != null) {
            name = getContext().getString(R.string.comment_reply_to, name, comment.replyTo.member.name);
        }
        author.setText(name);
        // Deleted takes priority over collapsed, and collapsed over the HTML content, so a comment
        // that is both deleted and collapsed shows the deleted text.
        content.setText(comment.isDelete ? getContext().getString(R.string.comment_deleted)
                : comment.collapsed ? getContext().getString(R.string.comment_collapsed_content)
                : HtmlUtils.toSpanned(comment.content));
        bindVote(comment);
        // Compares exact classes, so a subclass of CommentDetailFragment does not count as the
        // detail page.
        boolean onDetail = ownerClass == CommentDetailFragment.class;
        // The replies link shows only away from the detail page and with at least one reply: a
        // count of 3 shows it and 0 hides it. The else branch must hide it because a recycled view
        // keeps its last visibility.
        if (!onDetail && comment.childCommentsCount > 0) {
            children.setVisibility(View.VISIBLE);
            children.setText(getContext().getString(R.string.comment_children, comment.childCommentsCount));
        } else {
            children.setVisibility(View.GONE);
        }
        approve.setVisibility(ownerClass == ReviewingCommentFragment.class ? View.VISIBLE : View.GONE);
        // The hooks run after every view is set, so what they change on the card is not
        // overwritten by this bind.
        if (callback != null) {
            callback.onCommentBound(itemView, comment);
        }
        if (listener != null) {
            listener.highlightComment(itemView, comment);
        }
    }

    /**
     * Shared by the bind and the vote click, so both show the same selected state and count.
     */
    private void bindVote(Comment comment) {
        vote.setSelected(comment.voting);
        vote.setText(getContext().getString(R.string.comment_vote_count, comment.voteCount));
    }
}
