/*
 * Plain mutable holder for a comment's id, name and content, with no logic or checks.
 */
package com.zhihu.android.lite.oldcomment.entity;

public class CommentRecord {
    public long id;
    public String name;
    public String content;
}
