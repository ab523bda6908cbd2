/*
 * Carries an int type and a comment through RxBus. post builds an event and sends it in one call,
 * and the is* checks turn the type codes into booleans so subscribers need not compare numbers.
 */
package com.zhihu.android.comment.event;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.base.util.RxBus;

/** A comment whose card changed after an action (type 7: redraw it, a dislike; 4: reply to it; 2: deleted), posted on RxBus. */
public class CommentDeletedEvent {
    private final int type;
    private final Comment comment;

    public CommentDeletedEvent(int type, Comment comment) {
        this.type = type;
        this.comment = comment;
    }

    public static void post(int type, Comment comment) {
        RxBus.getInstance().post(new CommentDeletedEvent(type, comment));
    }

    public int getType() {
        return type;
    }

    public Comment getComment() {
        return comment;
    }

    /** An event that carries no comment. */
    public boolean isEmpty() {
        // True only when the comment is null, in which case getComment returns null.
        return comment == null;
    }

    /**
     * A type other than 2, 4 or 7 makes all three checks false.
     */
    public boolean isReply() {
        return type == 4;
    }

    public boolean isDelete() {
        return type == 2;
    }

    public boolean isDislike() {
        return type == 7;
    }
}
