/*
 * Adds nothing to TextItem; the header's wording comes in as its text.
 */
package com.zhihu.android.comment.model;

import com.zhihu.android.comment.item.TextItem;

/** The header above the featured or the other comments of a list. */
public class CommonHeaderItem extends TextItem {
    public CommonHeaderItem(String text) {
        super(text);
    }
}
