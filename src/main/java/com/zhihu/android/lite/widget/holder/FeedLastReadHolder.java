/*
 * Binds the feed's read-up-to marker row. The item carries no data, so binding does nothing. The
 * only behavior is the whole-row click, which goes to whatever listener setListener last
 * installed.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;

import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.Layout;

/** The "read up to here" row of the recommended feed; a tap asks for fresh items. */
@Layout(R.layout.recycler_item_feed_last_read)
public class FeedLastReadHolder extends BaseHolder<FeedLastReadHolder.LastRead> {

    public interface FeedLastReadListener {
        void onLastReadClick(FeedLastReadHolder holder);
    }

    /** The row's item. */
    public static class LastRead {
    }

    private FeedLastReadListener listener;

    public FeedLastReadHolder(View view) {
        super(view);
        // The listener is read at click time, so it may be set after construction; with none set,
        // the tap is ignored.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLastReadClick(this);
            }
        });
    }

    public void setListener(FeedLastReadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindData(LastRead data) {
    }
}
