/*
 * Shows a collected answer as its question's title and excerpt, and opens the answer page when
 * tapped. The excerpt row collapses when it is empty.
 */
package com.zhihu.android.lite.widget.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.Layout;

/** A collected answer: its question's title and excerpt; a tap opens the answer. */
@Layout(R.layout.recycler_item_title_summary)
public class AnswerCollectionHolder extends BaseHolder<Answer> {
    private final TextView title;
    private final TextView summary;

    public AnswerCollectionHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        summary = view.findViewById(R.id.summary);
        view.setOnClickListener(v -> {
            // Taps that come before any bind are ignored.
            if (getData() != null) {
                // With a known question, the URL carries both question id and answer id; without
                // one, only the answer id is used.
                PageRouter.openPageInApp(getContext(), getData().belongsQuestion != null ? ZhihuUrls.questionAnswerUrl(getData().belongsQuestion.id, getData().id) : ZhihuUrls.answerUrl(getData().id));
            }
        });
    }

    @Override
    protected void onBindData(Answer data) {
        // An answer with no question gets an empty title rather than a stale one from a recycled
        // row.
        title.setText(data.belongsQuestion != null ? data.belongsQuestion.title : null);
        summary.setText(data.excerpt);
        // Both null and "" hide the excerpt row.
        summary.setVisibility(TextUtils.isEmpty(data.excerpt) ? View.GONE : View.VISIBLE);
    }
}
