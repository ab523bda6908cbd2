/*
 * A HorizontalScrollView that adds only a reference to its ArticleBottomLayout, set after
 * inflation through setViews.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontally scrolling share strip of an article's bottom bar.
 */
public class ArticleHorizontalScrollView extends HorizontalScrollView {

    private ArticleBottomLayout bottomLayout;

    /**
     * This two-argument constructor is the one LayoutInflater calls when the view is declared in
     * XML.
     */
    public ArticleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bar this strip belongs to. */
    public void setViews(ArticleBottomLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }
}
