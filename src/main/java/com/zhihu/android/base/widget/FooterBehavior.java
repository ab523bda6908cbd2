/*
 * Holds only the Callback through which a list asks whether its footer is enabled.
 */
package com.zhihu.android.base.widget;

/**
 * The footer of a paging list, which the list asks whether to show.
 */
public class FooterBehavior {

    public interface Callback {
        boolean isFooterEnabled();
    }
}
