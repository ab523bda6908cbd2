/*
 * Abstract MenuHolder base for feed rows that requires an onItemClicked hook.
 * ZHFloatAdRecyclerView calls this hook after a float ad card is clicked.
 */
package com.zhihu.android.app.feed.ui.holder;

import android.view.View;

import com.zhihu.android.app.ui.widget.holder.MenuHolder;

public abstract class FeedViewHolder<T> extends MenuHolder<T> {
    public abstract void onItemClicked();

    public FeedViewHolder(View view) {
        super(view);
    }
}
