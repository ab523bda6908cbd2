/*
 * Wraps the pager's touch handling with a scroll switch and an exception guard.
 */
package com.zhihu.android.app.ui.fragment.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhihu.android.base.widget.ZHViewPager;

/**
 * The search result pager: swipes turn its pages only while it is scrollable, and a touch event
 * the pager cannot handle (a pointer index it has lost) is dropped instead of thrown.
 */
public class NonSwipeableSafeViewPager extends ZHViewPager {
    /**
     * Swiping turns pages from the start; setScrollable(false) stops that until it is set true
     * again, while page changes made in code are not affected here.
     */
    private boolean scrollable = true;

    public NonSwipeableSafeViewPager(Context context) {
        super(context);
    }

    public NonSwipeableSafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // With scrolling off, the short-circuit keeps super from seeing the event at all, so
            // the pager never starts a drag and its children keep the touch.
            return scrollable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Returning false while not scrollable leaves the event unconsumed, so it goes back to
            // the parent.
            return scrollable && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
