/*
 * Renders one Comment into a data-bound card and handles clicks on it. bindComment is the entry
 * point: it stores the comment and fills in the avatar, role label plus name, and HTML content
 * with link underlines removed. It also sets the action labels, the conversation button's
 * visibility and the time. The item, avatar, vote, conversation and reviewing views all report
 * clicks to this holder, and an avatar click also opens the author's profile. resetReviewState,
 * getAuthorRoleLabel and getComment read the comment field, so they work only after a bind, and
 * setCollapseEnabled must be called before binding to change how collapsed comments read.
 */
package com.zhihu.android.lite.oldcomment.weight.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.People;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.app.util.TimeFormatUtils;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.oldcomment.AppResources;
import com.zhihu.android.lite.oldcomment.binding.RecyclerItemCommentCardBinding;

/**
 * Binds one Comment; bindComment assumes comment.author is non-null.
 */
public class CommentViewHolder extends BaseAdapter2.ItemViewHolder {

    private RecyclerItemCommentCardBinding binding;

    private Comment comment;
    /**
     * When false, a collapsed comment shows its real text instead of the collapsed notice; the
     * conversation button still hides for collapsed comments.
     */
    private boolean collapseEnabled = true;

    public CommentViewHolder(View itemView) {
        super(itemView);
        this.binding = DataBindingUtil.bind(itemView);
        itemView.setOnClickListener(this);
        this.binding.avatarView.setOnClickListener(this);
    }

    /**
     * Clears reviewing and censorStatus on both the base-class data and the comment field, so
     * holders of either reference see the reset, then re-binds the card; it needs a prior
     * bindComment.
     */
    public void resetReviewState() {
        ((Comment) this.data).reviewing = false;
        this.comment.reviewing = false;
        ((Comment) this.data).censorStatus = 0;
        this.comment.censorStatus = 0;
        this.binding.setComment(this.comment);
        this.binding.executePendingBindings();
    }

    /**
     * commentType is matched ignoring case, and a type other than answer, article or question, or
     * a null one, yields an empty label. For answers isAuthorRole wins over isAncestor. For
     * example, commentType "Answer" with isAuthorRole false and isAncestor true gives the
     * questioner label.
     */
    public String getAuthorRoleLabel() {
        String result = "";
        String commentType = this.comment.commentType;
        Context context = this.binding.getRoot().getContext();
        if ("answer".equalsIgnoreCase(commentType)) {
            if (this.comment.author.isAuthorRole()) {
                result =  context.getString(AppResources.StringResources.comment_author_role_answerer);
            } else if (this.comment.author.isAncestor()) {
                result = context.getString(AppResources.StringResources.comment_author_role_questioner);
            } else {
                result = "";
            }
        } else if ("article".equalsIgnoreCase(commentType)) {
            if (this.comment.author.isAuthorRole()) {
                result = context.getString(AppResources.StringResources.comment_author_role_author);
            } else {
                result = "";
            }
        } else if ("question".equalsIgnoreCase(commentType)) {
            if (this.comment.author.isAuthorRole()) {
                result = context.getString(AppResources.StringResources.comment_author_role_questioner);
            } else {
                result = "";
            }
        }
        return result;
    }

    public Comment getComment() {
        return this.comment;
    }

    public View getRepliesView() {
        return this.binding.conversationView;
    }

    public TextView getContentView() {
        return this.binding.contentView;
    }

    public View getCensorView() {
        return this.binding.dislikeCountView;
    }

    protected void bindComment(Comment comment) {

        // Stores the comment both in the base class and in the comment field that the getters and
        // resetReviewState read.
        super.bindData(comment);
        this.comment = comment;
        this.binding.setComment(comment);

        if (comment.author.member != null) {
            // The avatar URL gets the XL image size appended before being parsed into a Uri.
            this.binding.avatarView.setImageURI(Uri.parse(MediaUtils.appendImageSize(comment.author.member.avatarUrl, MediaUtils.ImageSize.XL)));
        }

        // Like the avatar branch above, a missing member leaves only the role label.
        this.binding.nameView.setText(getAuthorRoleLabel() + (this.comment.author.member != null ? this.comment.author.member.name : ""));

        String content;

        // Order matters: while collapseEnabled is true, a collapsed comment shows the collapsed
        // notice even if it is also deleted.
        if (comment.collapsed && this.collapseEnabled) {
            content = this.itemView.getContext().getString(AppResources.StringResources.comment_collapsed_with_italic);
        } else if (comment.isDelete) {
            content = this.itemView.getContext().getString(AppResources.StringResources.comment_deleted_with_italic);
        } else {
            content = comment.content;
        }

        if (content != null) {
            // Removing paragraph tags keeps Html.fromHtml from adding paragraph breaks, so the
            // reply prefix and the content run on one line.
            content = content.replace("<p>", "").replace("</p>", "");
        }

        // A reply gets the comment_reply string, formatted with the replied-to member's name, as a
        // prefix; it is parsed as HTML together with the content.
        String reply = comment.replyTo != null ? this.getContext().getString(AppResources.StringResources.comment_reply, comment.replyTo.member.name) : "";
        Spannable span = (Spannable) Html.fromHtml(reply + content);
        URLSpan[] urls = span.getSpans(0, span.length(), URLSpan.class);
        // Each URLSpan stays in place; only an extra span over exactly the same range is added.
        for (URLSpan url : urls) {
            span.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);    /* 去除超链接的下划线 */
                }
            }, span.getSpanStart(url), span.getSpanEnd(url), 0);
        }

        this.binding.contentView.setText(span);

        // Listeners are set again on every bind; all point at this holder, whose onClick calls the
        // base class first.
        this.binding.voteView.setOnClickListener(this);
        this.binding.conversationView.setOnClickListener(this);
        this.binding.reviewingView.setOnClickListener(this);

        // A reply shows the conversation label and a top-level comment shows the replies label;
        // both are string resource ids.
        this.binding.conversationView.setText(comment.replyTo != null ? AppResources.StringResources.comment_action_conversation : AppResources.StringResources.comment_action_replies);

        // The current user's own comment gets the waiting-for-review wording; others, or a comment
        // without author or member, get the plain censor wording.
        this.binding.reviewingView.setText(
                comment.author != null
                        && comment.author.member != null
                        && AccountManager.getInstance().isCurrentUser(comment.author.member.id)
                        ? AppResources.StringResources.comment_action_censor_waiting_open
                        : AppResources.StringResources.comment_action_censor_open);

        // Visible only for a reply, or a comment with replies, that is neither collapsed nor
        // deleted. Example: replyCount 3, not a reply, collapsed true gives GONE whatever
        // collapseEnabled is.
        if (comment.replyTo != null || comment.replyCount != 0) {

            if (!comment.collapsed && !comment.isDelete) {
                this.binding.conversationView.setVisibility(View.VISIBLE);
            } else {
                this.binding.conversationView.setVisibility(View.GONE);
            }
        } else {
            this.binding.conversationView.setVisibility(View.GONE);
        }

        this.binding.timeView.setText(TimeFormatUtils.formatTime(this.itemView.getContext(), 1, comment.createdTime));
        // Applies the bound values immediately instead of waiting for the next frame.
        this.binding.executePendingBindings();
    }

    public void setCollapseEnabled(boolean collapseEnabled) {
        this.collapseEnabled = collapseEnabled;
    }

    /**
     * Only refreshes the data-binding variable, leaving the comment field and the name and content
     * text set by bindComment unchanged; the avatar click, though, reads this new comment.
     */
    public void updateComment(Comment cmt) {
        this.binding.setComment(cmt);
        this.binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        bindComment((Comment)data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Opens the people page for the author's member id, reading the comment from the binding,
        // which updateComment may have replaced.
        if (v.getId() == AppResources.IdResources.avatar) {
            People people = this.binding.getComment().author.member;
            ZhihuRouter.openUrl(v.getContext(), "zhihu://people/" + people.id);
        }
    }

}
