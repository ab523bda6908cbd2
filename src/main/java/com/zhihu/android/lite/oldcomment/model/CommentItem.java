/*
 * Event for one action on a comment, tagged with the resource id and type it belongs to. Receivers
 * call matches to filter by resource, then branch on the integer code: 1 is create, 2 delete, 5
 * collapse and 7 uncollapse. Other codes match none of these checks and are read through
 * getActionType. The payload is stored but has no getter.
 */
package com.zhihu.android.lite.oldcomment.model;

import com.zhihu.android.api.model.Comment;

/**
 * 评论操作事件
 */
public class CommentItem {
    private long resourceId;
    private String resourceType;
    private Comment comment;
    private int actionType;
    private String payload;

    public CommentItem(long resourceId, String resourceType, Comment comment,
            int actionType) {
        this(resourceId, resourceType, comment, actionType, null);
    }

    public CommentItem(long resourceId, String resourceType, Comment comment,
            int actionType, String payload) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.comment = comment;
        this.actionType = actionType;
        this.payload = payload;
    }

    public Comment getComment() {
        return comment;
    }

    public boolean matches(long resourceId, String resourceType) {
        // Calls equals on the stored type, so a CommentItem built with a null resourceType throws
        // when matched.
        return this.resourceId == resourceId && this.resourceType.equals(resourceType);
    }

    public boolean isCreateAction(){
        return actionType == 1;
    }

    public boolean isDeleteAction(){
        return actionType == 2;
    }

    public boolean isCollapseAction(){
        return actionType == 5;
    }

    public boolean isUncollapseAction(){
        return actionType == 7;
    }

    public int getActionType() {
        return actionType;
    }
}
