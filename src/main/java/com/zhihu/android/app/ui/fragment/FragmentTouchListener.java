package com.zhihu.android.app.ui.fragment;

/**
 * Marks a page that takes the touches of its host activity.
 */
public interface FragmentTouchListener {
}
