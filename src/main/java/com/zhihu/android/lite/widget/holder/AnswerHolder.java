/*
 * Binds an AnswerItem's author name and excerpt, and forwards taps to a callback supplied by the
 * list.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.item.AnswerItem;
import com.zhihu.android.sugaradapter.Layout;

/** An answer of a question: author and excerpt; a tap hands the answer to the callback. */
@Layout(R.layout.recycler_item_title_summary)
public class AnswerHolder extends BaseHolder<AnswerItem> {
    /**
     * Receives the tapped holder and a flag; the tap path below always passes false.
     */
    public interface Callback {
        void onVoteAction(AnswerHolder holder, boolean isVoteUp);
    }

    private final TextView title;
    private final TextView summary;
    private Callback callback;

    public AnswerHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        summary = view.findViewById(R.id.summary);
        view.setOnClickListener(v -> {
            // Nothing is sent until both a callback is set and data is bound.
            if (callback != null && getData() != null) {
                callback.onVoteAction(this, false);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onBindData(AnswerItem data) {
        // With no author, the title is cleared instead of keeping a previous row's name.
        title.setText(data.getAnswer().author != null ? data.getAnswer().author.name : null);
        summary.setText(data.getAnswer().excerpt);
    }
}
