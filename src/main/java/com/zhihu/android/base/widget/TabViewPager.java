/*
 * Blocks swipe paging while the bound TabbedFragment reports that it is not pageable, by refusing
 * touch events before ViewPager handles them.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhihu.android.lite.fragment.TabbedFragment;

/**
 * The pager under a tab layout; a swipe turns its pages only when the bound fragment allows it.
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
        // With no fragment bound, paging is always allowed.
        return fragment == null || fragment.isPageable();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is not allowed the superclass is never called, so no drag starts and the
        // event stays with the children.
        return isPageable() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isPageable() && super.onTouchEvent(ev);
    }
}
