/*
 * Header of the answer list. It shows the question's title and excerpt and a sort label. Tapping
 * the sort label flips a local flag, relabels it, then tells the callback the new choice so the
 * list can reload.
 */
package com.zhihu.android.lite.widget.holder;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.item.QuestionHeaderItem;
import com.zhihu.android.sugaradapter.Layout;

/** The question's title and detail, its answer count and the sort switch (default / by time). */
@Layout(R.layout.recycler_item_answer_list_header)
public class AnswerListHeaderHolder extends BaseHolder<QuestionHeaderItem> {
    public interface Callback {
        void updateSort(boolean updateByTime);
    }

    private final TextView title;
    private final TextView summary;
    private final TextView sort;
    private Callback callback;
    private Fragment fragment;
    /**
     * The holder keeps the sort choice itself, not the data, so rebinding the header does not
     * reset it; it starts false, the default order.
     */
    private boolean byTime;

    public AnswerListHeaderHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        summary = view.findViewById(R.id.summary);
        sort = view.findViewById(R.id.sort);
        sort.setOnClickListener(v -> {
            // The flag flips and the label updates before the callback runs, so the header already
            // shows the new sort while the list reloads.
            byTime = !byTime;
            refresh();
            if (callback != null) {
                callback.updateSort(byTime);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the current sort on the switch. */
    public void refresh() {
        // setText with a resource id, so the label follows the flag: true shows the by-updated
        // text, false the default one.
        sort.setText(byTime ? R.string.text_answer_list_order_by_updated : R.string.text_answer_list_order_by_default);
    }

    @Override
    protected void onBindData(QuestionHeaderItem data) {
        // A missing question clears both title and excerpt.
        title.setText(data.getQuestion() != null ? data.getQuestion().title : null);
        summary.setText(data.getQuestion() != null ? data.getQuestion().excerpt : null);
        // Rebinding restores the label from the held flag.
        refresh();
    }
}
