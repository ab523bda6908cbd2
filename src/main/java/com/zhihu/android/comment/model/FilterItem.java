/*
 * Adds nothing to TextItem; the row's label arrives as its text when built.
 */
package com.zhihu.android.comment.model;

import com.zhihu.android.comment.item.TextItem;

/** The row that opens the comments waiting for review (for the content's author). */
public class FilterItem extends TextItem {
    public FilterItem(String text) {
        super(text);
    }
}
