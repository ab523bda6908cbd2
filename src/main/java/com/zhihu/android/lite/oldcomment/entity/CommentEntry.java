package com.zhihu.android.lite.oldcomment.entity;

import com.zhihu.android.lite.oldcomment.utils.db.CommentDbEntity;

/**
 * Pairs a stored comment row with the time it was recorded, in the caller's time units.
 */
public class CommentEntry {
    public CommentDbEntity entity;
    public long timestamp;

    public CommentEntry(CommentDbEntity entity, long timestamp) {
        this.entity = entity;
        this.timestamp = timestamp;
    }
}
