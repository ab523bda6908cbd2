/*
 * Subclass of FeedHolder with the same view and binding and its own listener subtype.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;

/** The recommended feed's card: a FeedHolder whose listener is named for the recommended feed. */
public class FeedHolder2 extends FeedHolder {

    public interface FeedActionListener extends FeedHolder.FeedActionListener {
    }

    public FeedHolder2(View view) {
        super(view);
    }
}
