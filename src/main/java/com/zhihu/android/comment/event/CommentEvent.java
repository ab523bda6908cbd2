/*
 * An immutable record of an action type, the comment it touched and the resource that comment
 * belongs to; isForResource lets a subscriber keep only the events of its own resource.
 */
package com.zhihu.android.comment.event;

import com.zhihu.android.api.model.Comment;

/**
 * An action on a comment of one resource, posted on RxBus: 1 posted, 2 deleted, 5 collapsed,
 * 7 reload, 8 approved, 9 featured, 16 unfeatured, 17 voted, 18 vote cancelled.
 */
public class CommentEvent {
    private final long resourceId;
    private final String resourceType;
    private final Comment comment;
    private final int type;

    public CommentEvent(long resourceId, String resourceType, Comment comment, int type) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.comment = comment;
        this.type = type;
    }

    public Comment getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }

    public boolean isForResource(long resourceId, String resourceType) {
        // Both id and type must match, e.g. stored (42, "answer") against (42, "article") gives
        // false. A null argument type never matches, and equals is called on the argument, so a
        // null stored type gives false instead of throwing.
        return this.resourceId == resourceId && resourceType != null && resourceType.equals(this.resourceType);
    }
}
