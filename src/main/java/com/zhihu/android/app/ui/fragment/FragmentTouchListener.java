package com.zhihu.android.app.ui.fragment;

/**
 * Marks a page that handles the touches on its own views, so its host lets them through.
 */
public interface FragmentTouchListener {
}
