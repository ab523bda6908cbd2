/*
 * Tells the base decoration which rows get a divider: every row except the last one.
 */
package com.zhihu.android.app.ui.widget.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhihu.android.base.widget.decoration.BaseItemDecoration;

/**
 * A divider between every two rows of a list.
 */
public class DividerDecoration extends BaseItemDecoration {

    public DividerDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldDrawDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get none. Example: with 5
        // items, positions 0 to 3 are drawn and 4 is not.
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }
}
