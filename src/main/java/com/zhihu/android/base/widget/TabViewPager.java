package com.zhihu.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhihu.android.lite.fragment.TabbedFragment;

/**
 * The pager of a TabbedFragment: pages follow a swipe only when the fragment is pageable, and the
 * tabs switch them otherwise.
 */
public class TabViewPager extends ZHViewPager {
    private TabbedFragment fragment;

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindFragment(TabbedFragment fragment) {
        this.fragment = fragment;
    }

    private boolean isPageable() {
        return fragment == null || fragment.isPageable();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isPageable() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isPageable() && super.onTouchEvent(event);
    }
}
