/*
 * A text row that also carries a resource type and id, fixed at construction, naming whose
 * collapsed comments the row opens.
 */
package com.zhihu.android.comment.model;

import com.zhihu.android.comment.item.TextItem;

/** The row at the end of a list that opens its collapsed comments. */
public class CollapsedItem extends TextItem {
    public final String resourceType;
    public final long resourceId;

    public CollapsedItem(String text, String resourceType, long resourceId) {
        super(text);
        this.resourceType = resourceType;
        this.resourceId = resourceId;
    }
}
