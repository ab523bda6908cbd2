/*
 * Adds nothing to LoadMoreItem; its state number passes straight to the parent.
 */
package com.zhihu.android.comment.item;

/** The row under a comment list while its next page loads (1), or after that failed (3). */
public class FooterItem extends LoadMoreItem {
    public FooterItem(int state) {
        super(state);
    }
}
