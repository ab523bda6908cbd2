/*
 * One static check on a page's class.
 */
package com.zhihu.android.app.feature;

import android.support.v4.app.Fragment;

import com.zhihu.android.app.ui.fragment.marker.FragmentMarker;

/**
 * Tells whether a page is exempt from the host's bars: overlay pages (marked with FragmentMarker)
 * cover them, so no room is kept for the bars on them.
 */
public class PageVisibilityChecker {

    public static boolean isExempt(Fragment fragment) {
        // isAnnotationPresent sees FragmentMarker only if it has runtime retention, and on a
        // subclass of a marked page only if it is @Inherited; a null page is never exempt.
        return fragment != null && fragment.getClass().isAnnotationPresent(FragmentMarker.class);
    }
}
