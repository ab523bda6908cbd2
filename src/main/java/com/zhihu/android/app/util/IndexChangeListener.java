/*
 * Callback interface with two notifications, each carrying the new index: one for a change and one
 * for a selection.
 */
package com.zhihu.android.app.util;

public interface IndexChangeListener {
    void onIndexChanged(int newIndex);

    void onIndexSelected(int newIndex);
}
