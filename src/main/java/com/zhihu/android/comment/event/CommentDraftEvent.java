/*
 * An immutable pair of a CommentDraft and a resource id, so a subscriber can compare the id with
 * its own resource before using the draft.
 */
package com.zhihu.android.comment.event;

import com.zhihu.android.comment.room.entity.CommentDraft;

/** The draft a comment screen kept when it closed, posted on RxBus. */
public class CommentDraftEvent {
    private final CommentDraft draft;
    private final long resourceId;

    public CommentDraftEvent(CommentDraft draft, long resourceId) {
        this.draft = draft;
        this.resourceId = resourceId;
    }

    public CommentDraft getDraft() {
        return draft;
    }

    public long getResourceId() {
        return resourceId;
    }
}
