/*
 * Holds one string resource id, fixed at construction, that LastActionHolder uses both as its text
 * and as the value its click hands on.
 */
package com.zhihu.android.lite.widget.item;

/**
 * The last row of a list that offers one action, such as retrying the next page; the string id
 * is both its text and the action handed to LastActionHolder.ActionListener.
 */
public class LoadingItem {
    public final int actionRes;

    public LoadingItem(int actionRes) {
        this.actionRes = actionRes;
    }
}
