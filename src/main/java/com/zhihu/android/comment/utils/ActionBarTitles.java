/*
 * When the fragment's system bar is disabled the call does nothing, and the title is dropped
 * rather than kept.
 */
package com.zhihu.android.comment.utils;

import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;

/** Puts a title on a comment page's toolbar, when the page has one. */
public class ActionBarTitles {
    public static void apply(BaseToolbarFragment fragment, String title) {
        if (fragment.isSystemBarEnabled()) {
            fragment.setTitle2(title);
        }
    }
}
