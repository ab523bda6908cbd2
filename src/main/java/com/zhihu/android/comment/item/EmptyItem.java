/*
 * Adds nothing to TextItem; the empty-list message is its text.
 */
package com.zhihu.android.comment.item;

/** The row of a comment list that has no comments. */
public class EmptyItem extends TextItem {
    public EmptyItem(String text) {
        super(text);
    }
}
