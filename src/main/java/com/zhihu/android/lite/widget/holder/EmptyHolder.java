/*
 * Fills the EmptyLayout that is the holder's root from an ErrorItem's icon, message, sub-message
 * and sign-in flag. The list calls setup to store the page URL for sign-in.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.EmptyLayout;
import com.zhihu.android.lite.widget.item.ErrorItem;
import com.zhihu.android.sugaradapter.Layout;

/**
 * Shows an ErrorItem in the EmptyLayout that is its root view; the page url set up by the list
 * is where sign-in returns to.
 */
@Layout(R.layout.recycler_item_empty)
public class EmptyHolder extends BaseHolder<ErrorItem> {
    private final EmptyLayout emptyLayout;
    private String pageUrl;

    public EmptyHolder(View view) {
        super(view);
        // The root of the row layout must be an EmptyLayout, or this cast fails when the holder is
        // created.
        emptyLayout = (EmptyLayout) view;
    }

    public void setup(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    protected void onBindData(ErrorItem data) {
        emptyLayout.setCoverImage(data.icon);
        emptyLayout.setMessage(data.message);
        // A null sub-message hides the second line, as EmptyLayout.setSubMessage does.
        emptyLayout.setSubMessage(data.subMessage);
        emptyLayout.setLoginButtonVisible(data.showLoginButton);
    }
}
