/*
 * Immutable description of one page; its package-private fields are read directly by
 * FragmentItemAdapter.
 */
package com.zhihu.android.app.ui.widget.adapter.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a FragmentItemAdapter: the fragment class, its tab title and its arguments.
 */
public class PagerItem {
    final Class<? extends Fragment> fragmentClass;
    final CharSequence title;
    /**
     * May be null; the adapter then leaves the fragment without arguments.
     */
    final Bundle arguments;

    public PagerItem(Class<? extends Fragment> fragmentClass, CharSequence title, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.arguments = arguments;
    }
}
