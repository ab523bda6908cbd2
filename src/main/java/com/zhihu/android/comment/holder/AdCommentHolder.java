/*
 * Binds an Ad to a single-text row. The long-click listener is set once in the constructor and
 * reads the current adapter position and data only when it fires, so it stays correct while the
 * holder is recycled.
 */
package com.zhihu.android.comment.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.callback.CommentListCallback;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarHolder;

/** The ad among the comments; a long press closes it. */
@Layout(R.layout.recycler_item_comment_text)
public class AdCommentHolder extends SugarHolder<Ad> {
    private final TextView text;
    /**
     * Null until setFragment is called; until then a long press is consumed but does nothing.
     */
    private CommentListCallback fragment;

    public AdCommentHolder(View view) {
        super(view);
        text = view.findViewById(R.id.text);
        view.setOnLongClickListener(v -> {
            if (fragment != null) {
                fragment.onAdClosed(getAdapterPosition(), getData());
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    public void setFragment(CommentListCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onBindData(Ad ad) {
        // The brand name is shown when present; if the brand or its name is null, headerText is
        // shown instead.
        text.setText(ad.brand != null && ad.brand.name != null ? ad.brand.name : ad.headerText);
    }
}
