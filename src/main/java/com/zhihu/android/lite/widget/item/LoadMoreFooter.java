/*
 * Immutable footer state read by FooterHolder; each change needs a new instance because both
 * fields are final.
 */
package com.zhihu.android.lite.widget.item;

/**
 * The footer row of a paging list: a spinner while the next page loads, and an optional text
 * (0 for none), such as "no more content" on the last page.
 */
public class LoadMoreFooter {
    public final boolean loading;
    public final int textRes;

    public LoadMoreFooter(boolean loading, int textRes) {
        this.loading = loading;
        this.textRes = textRes;
    }
}
