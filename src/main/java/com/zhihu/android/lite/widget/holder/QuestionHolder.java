/*
 * Binds a question's title and excerpt into the shared title-summary layout. A tap after a bind
 * opens the question page, whose URL ZhihuUrls builds from the id.
 */
package com.zhihu.android.lite.widget.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Question;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.Layout;

/** A question: title and description; a tap opens the question. */
@Layout(R.layout.recycler_item_title_summary)
public class QuestionHolder extends BaseHolder<Question> {
    private final TextView title;
    private final TextView summary;

    public QuestionHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        summary = view.findViewById(R.id.summary);
        view.setOnClickListener(v -> {
            if (getData() != null) {
                PageRouter.openPageInApp(getContext(), ZhihuUrls.questionUrl(getData().id));
            }
        });
    }

    @Override
    protected void onBindData(Question data) {
        title.setText(data.title);
        summary.setText(data.excerpt);
        // The summary line is hidden when the excerpt is null or empty and shown again otherwise,
        // because recycled rows keep their last visibility.
        summary.setVisibility(TextUtils.isEmpty(data.excerpt) ? View.GONE : View.VISIBLE);
    }
}
