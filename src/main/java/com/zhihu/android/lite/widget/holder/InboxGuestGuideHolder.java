/*
 * Binds the guest sign-in row through data binding with no data of its own. The holder itself is
 * the button's click listener, so a button tap goes through BaseAdapter2.ItemViewHolder's click
 * handling.
 */
package com.zhihu.android.lite.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.binding.RecyclerItemInboxGuestGuideBinding;

/** The inbox row that asks a guest to sign in; its button reaches the list's click listener. */
public class InboxGuestGuideHolder extends BaseAdapter2.ItemViewHolder<Object> {

    public InboxGuestGuideHolder(View view) {
        super(view);
        RecyclerItemInboxGuestGuideBinding binding = DataBindingUtil.bind(view);
        binding.button.setOnClickListener(this);
    }
}
