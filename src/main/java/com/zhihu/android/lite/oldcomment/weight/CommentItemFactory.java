/*
 * Wraps model objects into adapter items tagged with a view type from CommentItemTypes, and that
 * tag selects the view holder for each row. Comments, headers, footers and reviewing tips map to
 * types whose holders OldCommentAdapter registers. The article card reuses the shared empty-state
 * type and carries an EmptyHolder2.EmptyState.
 */
package com.zhihu.android.lite.oldcomment.weight;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.oldcomment.entity.CommentRecord;

public class CommentItemFactory {

    public static BaseAdapter2.AdapterItem<Comment> wrapComment(Comment comment) {
        return new BaseAdapter2.AdapterItem(CommentItemTypes.TYPE_COMMENT_CARD, comment);
    }

    /**
     * TYPE_ARTICLE_CARD equals CommonItems.TYPE_EMPTY, so CommentItemDecoration draws no divider
     * next to rows made here.
     */
    public static BaseAdapter2.AdapterItem<EmptyHolder2.EmptyState> wrapCardItem(EmptyHolder2.EmptyState state) {
        return new BaseAdapter2.AdapterItem(CommentItemTypes.TYPE_ARTICLE_CARD, state);
    }

    /**
     * ReviewingTipsViewHolder uses the record's name as a format pattern;
     * ReviewingTipsViewHolder.createTipsItem builds records of this shape.
     */
    public static BaseAdapter2.AdapterItem<CommentRecord> wrapTipsItem(CommentRecord tips) {
        return new BaseAdapter2.AdapterItem(CommentItemTypes.TYPE_REVIEWING_TIPS, tips);
    }

    public static BaseAdapter2.AdapterItem<String> wrapHeader(String header) {
        return new BaseAdapter2.AdapterItem(CommentItemTypes.TYPE_HEADER, header);
    }

    public static BaseAdapter2.AdapterItem<String> wrapFooter(String footer) {
        return new BaseAdapter2.AdapterItem(CommentItemTypes.TYPE_FOOTER, footer);
    }
}
