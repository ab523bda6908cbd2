/*
 * Shows a reviewing tip built from a CommentRecord, whose name is a format pattern and whose id is
 * the value inserted into it. createTipsItem builds such records for
 * CommentItemFactory.wrapTipsItem. Clicks on the tip text go to the base class handler.
 */
package com.zhihu.android.lite.oldcomment.weight.viewholder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.oldcomment.binding.RecyclerItemCommentReviewingTipsBinding;
import com.zhihu.android.lite.oldcomment.entity.CommentRecord;

public class ReviewingTipsViewHolder extends BaseAdapter2.ItemViewHolder {

    RecyclerItemCommentReviewingTipsBinding binding;

    public ReviewingTipsViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        binding.tipsView.setOnClickListener(this);
    }

    /**
     * content is stored on the record, but this holder shows only name and id.
     */
    public static CommentRecord createTipsItem(long id, String name, String content) {
        CommentRecord tips = new CommentRecord();
        tips.id = id;
        tips.name = name;
        tips.content = content;
        return tips;
    }

    protected void bindTips(CommentRecord tips) {
        super.bindData(tips);
        // name is the pattern: "Comment %d is under review" with id 42 reads "Comment 42 is under
        // review". A pattern without a specifier ignores the id, and a null name makes
        // String.format throw NullPointerException.
        binding.tipsView.setText(String.format(tips.name, tips.id));
        binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        bindTips((CommentRecord)data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
