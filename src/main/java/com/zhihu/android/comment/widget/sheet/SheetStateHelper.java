/*
 * Holds only the two-value State enum that CommentSheetLayout moves between.
 */
package com.zhihu.android.comment.widget.sheet;

/** The states of the comment sheet. */
public class SheetStateHelper {
    public enum State {
        HIDDEN, EXPANDED
    }
}
