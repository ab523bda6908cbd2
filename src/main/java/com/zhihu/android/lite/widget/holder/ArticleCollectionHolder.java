/*
 * Shows a collected article's title and excerpt and opens the article by its id when tapped. An
 * empty excerpt hides its row.
 */
package com.zhihu.android.lite.widget.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Article;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.Layout;

/** A collected article: title and excerpt; a tap opens the article. */
@Layout(R.layout.recycler_item_title_summary)
public class ArticleCollectionHolder extends BaseHolder<Article> {
    private final TextView title;
    private final TextView summary;

    public ArticleCollectionHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        summary = view.findViewById(R.id.summary);
        view.setOnClickListener(v -> {
            // Taps that come before any bind are ignored.
            if (getData() != null) {
                PageRouter.openPageInApp(getContext(), ZhihuUrls.zhuanlanArticleUrl(getData().id));
            }
        });
    }

    @Override
    protected void onBindData(Article data) {
        title.setText(data.title);
        summary.setText(data.excerpt);
        // Both null and an empty excerpt collapse the summary row.
        summary.setVisibility(TextUtils.isEmpty(data.excerpt) ? View.GONE : View.VISIBLE);
    }
}
