/*
 * Adds no behaviour of its own: all three constructors pass straight to ZHButton, so it can be
 * created in code or from XML, with or without a style attribute.
 */
package com.zhihu.android.app.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHButton;

/** The small action button of a person row (invite, follow). */
public class ZHFollowButton2 extends ZHButton {

    public ZHFollowButton2(Context context) {
        super(context);
    }

    public ZHFollowButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZHFollowButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
