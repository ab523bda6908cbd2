/*
 * Adds nothing to ZHButton: each constructor hands its arguments unchanged to the matching
 * ZHButton constructor, so it behaves as a ZHButton does.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHButton;

/** The guest page's button that goes on without signing in. */
public class GuestEntryButton extends ZHButton {

    public GuestEntryButton(Context context) {
        super(context);
    }

    /**
     * Android's layout inflater calls this constructor for the button in layout XML.
     */
    public GuestEntryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuestEntryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
