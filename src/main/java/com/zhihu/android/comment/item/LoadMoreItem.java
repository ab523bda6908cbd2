/*
 * Holds one mutable state number that the row keeps and can change in place; nothing checks its
 * value.
 */
package com.zhihu.android.comment.item;

/** The row that loads more rows: 0 idle, 1 loading, 3 failed (a tap tries again). */
public class LoadMoreItem {
    private int state;

    public LoadMoreItem(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
