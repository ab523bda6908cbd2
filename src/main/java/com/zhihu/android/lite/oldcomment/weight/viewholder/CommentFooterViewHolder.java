/*
 * Holds a footer row whose data is a plain String shown in a data-bound text view; clicks on that
 * text view go to this holder's inherited onClick.
 */
package com.zhihu.android.lite.oldcomment.weight.viewholder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.oldcomment.binding.RecyclerItemCommentFooterBinding;

public class CommentFooterViewHolder extends BaseAdapter2.ItemViewHolder {

    RecyclerItemCommentFooterBinding binding;

    public CommentFooterViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        binding.textView.setOnClickListener(this);
    }

    /**
     * The data goes to the base class first. Then the text is set and pending bindings are applied
     * at once, so a recycled row shows the new footer straight away.
     */
    protected void bindFooterText(String footer) {
        super.bindData(footer);
        binding.textView.setText(footer);
        binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        // Data for this type must be a String, as CommentItemFactory.wrapFooter builds it;
        // anything else fails the cast.
        bindFooterText((String)data);
    }

}
