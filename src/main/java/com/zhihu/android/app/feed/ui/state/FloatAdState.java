/*
 * Plain mutable pair of an expanded flag and a position, both set by the constructor.
 */
package com.zhihu.android.app.feed.ui.state;

public class FloatAdState {
    public boolean isExpanded;
    public int position = 0;

    public FloatAdState(boolean isExpanded, int position) {
        this.isExpanded = isExpanded;
        this.position = position;
    }
}
