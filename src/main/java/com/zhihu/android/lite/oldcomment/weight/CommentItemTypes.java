/*
 * Defines the view type ids for the comment list, plus the TabItem descriptors that tie each
 * custom id to a layout and a view holder class. The first five ids are aliases of shared
 * CommonItems types. They keep those types' behaviour and are excluded from dividers by
 * CommentItemDecoration. The custom ids are drawn from the shared CommonItems.typeCounter when
 * this class is initialized, so their numbers depend on what took counter values earlier. Compare
 * them by constant, never by a literal number.
 */
package com.zhihu.android.lite.oldcomment.weight;

import com.zhihu.android.app.ui.widget.item.CommonItems;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.oldcomment.AppResources;
import com.zhihu.android.lite.oldcomment.weight.viewholder.CommentFooterViewHolder;
import com.zhihu.android.lite.oldcomment.weight.viewholder.CommentHeaderViewHolder;
import com.zhihu.android.lite.oldcomment.weight.viewholder.CommentViewHolder;
import com.zhihu.android.lite.oldcomment.weight.viewholder.FindMoreViewHolder;
import com.zhihu.android.lite.oldcomment.weight.viewholder.ReviewingTipsViewHolder;

public class CommentItemTypes {

    public static final int TYPE_PLACEHOLDER = CommonItems.TYPE_SPACE;
    public static final int TYPE_DIVIDER = CommonItems.TYPE_PROGRESS;
    public static final int TYPE_ARTICLE_CARD = CommonItems.TYPE_EMPTY;
    public static final int TYPE_SPACER = CommonItems.TYPE_ERROR;
    public static final int TYPE_EMPTY = CommonItems.TYPE_NO_MORE;

    //自定义类型，依次从共享计数器取值
    public static final int TYPE_COMMENT_CARD = CommonItems.typeCounter++;
    /**
     * Static initializers run in textual order, so each custom id is one above the previous one.
     * If the counter held 20, comment card gets 20, header 21, reserved 22, footer 23, reviewing
     * tips 24 and find more 25.
     */
    public static final int TYPE_HEADER = CommonItems.typeCounter++;
    public static final int TYPE_RESERVED = CommonItems.typeCounter++;
    public static final int TYPE_FOOTER = CommonItems.typeCounter++;
    public static final int TYPE_REVIEWING_TIPS = CommonItems.typeCounter++;
    public static final int TYPE_FIND_MORE = CommonItems.typeCounter++;

    /**
     * Each TabItem ties one id to its layout and holder class; every holder class named here
     * declares a constructor taking the item View.
     */
    public static BaseAdapter2.TabItem createCommentCardType() {
        return new BaseAdapter2.TabItem(TYPE_COMMENT_CARD, AppResources.LayoutResources.recycler_item_comment_card, CommentViewHolder.class);
    }

    public static BaseAdapter2.TabItem createHeaderType() {
        return new BaseAdapter2.TabItem(TYPE_HEADER, AppResources.LayoutResources.recycler_item_comment_header, CommentHeaderViewHolder.class);
    }

    public static BaseAdapter2.TabItem createFooterType() {
        return new BaseAdapter2.TabItem(TYPE_FOOTER, AppResources.LayoutResources.recycler_item_comment_footer, CommentFooterViewHolder.class);
    }

    public static BaseAdapter2.TabItem createReviewingTipsType() {
        return new BaseAdapter2.TabItem(TYPE_REVIEWING_TIPS, AppResources.LayoutResources.recycler_item_comment_reviewing_tips, ReviewingTipsViewHolder.class);
    }

    public static BaseAdapter2.TabItem createFindMoreType() {
        return new BaseAdapter2.TabItem(TYPE_FIND_MORE, AppResources.LayoutResources.recycler_item_find_more, FindMoreViewHolder.class);
    }



}
