/*
 * Adapter for the comment list that adds the comment-specific row types to those BaseShareAdapter
 * handles. getExtraItems returns the five TabItems from CommentItemTypes, so rows that
 * CommentItemFactory wraps with those ids get the matching holder. The ItemClickListener is passed
 * straight to the superclass.
 */
package com.zhihu.android.lite.oldcomment.weight;

import com.zhihu.android.app.ui.widget.adapter.BaseShareAdapter;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

public class OldCommentAdapter extends BaseShareAdapter {

    public OldCommentAdapter(BaseAdapter2.ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected List<BaseAdapter2.TabItem> getExtraItems() {

        // A new list is built on every call, so the returned list is never shared between calls.
        List<BaseAdapter2.TabItem> tabItems = new ArrayList<>();
        tabItems.add(CommentItemTypes.createCommentCardType());
        tabItems.add(CommentItemTypes.createHeaderType());
        tabItems.add(CommentItemTypes.createFooterType());
        tabItems.add(CommentItemTypes.createReviewingTipsType());
        tabItems.add(CommentItemTypes.createFindMoreType());

        return tabItems;
    }
}
