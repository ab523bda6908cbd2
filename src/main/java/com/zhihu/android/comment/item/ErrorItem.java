/*
 * Adds nothing to TextItem; the failure message shown is its text.
 */
package com.zhihu.android.comment.item;

/** The row of a comment list whose first page failed to load. */
public class ErrorItem extends TextItem {
    public ErrorItem(String text) {
        super(text);
    }
}
