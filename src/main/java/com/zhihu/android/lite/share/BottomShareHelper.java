/*
 * When constructed, it builds one 40dp icon per share shortcut into the given container. On a tap
 * it checks that the bottom bar has an article, raises that shortcut's count, logs a share event
 * and hands the intent to ShareWrapper along with the article.
 */
package com.zhihu.android.lite.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.util.ShareWrapper;
import com.zhihu.android.lite.widget.ArticleBottomLayout;

/**
 * Fills the share strip of an article's bottom bar with the share shortcuts (the apps shared to
 * most often that are installed); a tap shares the bar's article to that app.
 */
public final class BottomShareHelper {

    private final ArticleBottomLayout bottomLayout;

    public BottomShareHelper(ZHLinearLayout shareContainer, ZHLinearLayout voteLayout, ArticleBottomLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
        Context context = shareContainer.getContext();
        // 40dp is converted to pixels for the current density and used for both sides of each
        // square icon.
        int size = DisplayUtils2.dpToPixel(context, 40.0f);
        // Installed apps only, at most two, most-shared first, so the strip's order follows past
        // taps.
        for (ShareHelper.Item item : ShareHelper.loadShareItems(context, true)) {
            ZHImageView icon = new ZHImageView(context);
            icon.setImageResource(item.iconRes());
            // The lambda captures this item's id, so each icon shares to its own app.
            icon.setOnClickListener(v -> share(v, item.id()));
            shareContainer.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
    }

    /** Nothing is shared before the article has loaded. */
    private void share(View view, int id) {
        if (bottomLayout.getArticle() == null) {
            return;
        }
        Intent intent = ShareHelper.createIntent(view.getContext(), id);
        ShareHelper.recordShare(id);
        ShareLauncher.start(intent, false);
        new ShareWrapper(bottomLayout.getArticle()).share(view.getContext(), intent, null);
    }
}
