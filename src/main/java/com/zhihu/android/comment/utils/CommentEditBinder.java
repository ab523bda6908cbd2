/*
 * Adds a scroll listener to a list that hides the keyboard, through the fragment's root view, when
 * a drag begins.
 */
package com.zhihu.android.comment.utils;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zhihu.android.app.util.KeyboardUtils;

/** Hides the page's keyboard when the user starts dragging its comment list. */
public class CommentEditBinder {
    private final Fragment fragment;

    public CommentEditBinder(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call adds another listener and nothing removes it, so binding the same list twice hides
     * the keyboard twice per drag.
     */
    public void bind(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only the change into dragging counts, so flings and scrolls started from code
                // leave the keyboard alone; the null check skips a fragment whose view is already
                // gone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.getView() != null) {
                    KeyboardUtils.hideKeyboard(fragment.getView());
                }
            }
        });
    }
}
