/*
 * Only the two-argument constructor exists, so the bar is built by inflating a layout rather than
 * in code.
 */
package com.zhihu.android.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar under a comment list that holds the reply input and its send button. */
public class CommentReplyView extends LinearLayout {

    public CommentReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
