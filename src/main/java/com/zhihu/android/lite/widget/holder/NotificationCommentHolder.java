/*
 * Binds a comment and forwards its reply and menu buttons to a listener set after construction.
 * Both callbacks receive the comment bound at click time, and taps are ignored until a listener is
 * set.
 */
package com.zhihu.android.lite.widget.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarHolder;

/** A comment behind a notification: its author and text, a reply button and a menu button. */
@Layout(R.layout.recycler_item_notification_comment)
public class NotificationCommentHolder extends SugarHolder<Comment> {

    public interface ActionListener {
        void onReplyClick(Comment comment);

        void onCommentActionClick(Comment comment);
    }

    private final TextView author;
    private final TextView content;
    private ActionListener actionListener;

    public NotificationCommentHolder(View view) {
        super(view);
        author = view.findViewById(R.id.comment_author);
        content = view.findViewById(R.id.comment_content);
        view.findViewById(R.id.comment_reply).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onReplyClick(getData());
            }
        });
        view.findViewById(R.id.comment_menu).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onCommentActionClick(getData());
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onBindData(Comment comment) {
        // The author name needs both the author and its member; if either is missing, the field is
        // cleared rather than keeping a recycled row's name.
        author.setText(comment.author != null && comment.author.member != null ? comment.author.member.name : null);
        // The content is parsed as HTML into styled text, while null content clears the view
        // instead of being parsed.
        content.setText(comment.content == null ? null : Html.fromHtml(comment.content));
    }
}
