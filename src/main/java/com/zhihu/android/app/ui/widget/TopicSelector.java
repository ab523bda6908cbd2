/*
 * Adds nothing to ZHLinearLayout; it only forwards the three standard constructors, so it lays out
 * and themes its children like that base class.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHLinearLayout;

/** The guest page's row of topics to pick from. */
public class TopicSelector extends ZHLinearLayout {

    public TopicSelector(Context context) {
        super(context);
    }

    public TopicSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
