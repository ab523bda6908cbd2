/*
 * Pairs a comment draft with a long timestamp, both held in public mutable fields that the
 * constructor sets.
 */
package com.zhihu.android.lite.oldcomment.entity;

import com.zhihu.android.comment.room.entity.CommentDraft;

public class CommentEntry {
    public CommentDraft entity;
    public long timestamp;

    public CommentEntry(CommentDraft entity, long timestamp) {
        this.entity = entity;
        this.timestamp = timestamp;
    }
}
