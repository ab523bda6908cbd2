/*
 * Lets an outside listener decide, event by event, whether this frame takes the touch stream from
 * its children, before the normal FrameLayout interception runs.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A frame whose listener may take the touches away from its children. */
public class FrameInterceptLayout extends FrameLayout {

    public interface InterceptListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    private InterceptListener interceptListener;

    public FrameInterceptLayout(Context context) {
        super(context);
    }

    public FrameInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptListener(InterceptListener listener) {
        this.interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, ViewGroup sends the child ACTION_CANCEL and routes the rest of
        // the gesture to this layout's own onTouchEvent.
        if (interceptListener != null && interceptListener.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
