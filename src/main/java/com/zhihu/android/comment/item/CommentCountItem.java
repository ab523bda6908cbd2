/*
 * Adds no state or behavior of its own: the header's string lives in TextItem.
 */
package com.zhihu.android.comment.item;

/** The header above a comment's replies: how many there are. */
public class CommentCountItem extends TextItem {
    public CommentCountItem(String text) {
        super(text);
    }
}
