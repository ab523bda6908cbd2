/*
 * A text view that stays hidden until the enclosing SpringBackLayout reports drag progress above
 * 0.9, then shows itself; any lower progress hides it again. The layout finds it because it
 * implements OffsetListener.
 */
package com.zhihu.android.lite.widget.springdrag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class DragToShowTextView extends TextView implements SpringBackLayout.OffsetListener {
    public DragToShowTextView(Context context) {
        super(context);
        hideInitially();
    }

    public DragToShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideInitially();
    }

    public DragToShowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideInitially();
    }

    private void hideInitially() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void onOffsetChanged(float offset) {
        // The layout caps progress at 1 and scales it by 24dp, so the text appears once the
        // content has moved more than 21.6dp.
        if (offset > .9f) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
