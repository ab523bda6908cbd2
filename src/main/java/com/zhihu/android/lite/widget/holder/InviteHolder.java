/*
 * Binds a person in the invite list through data binding and exposes setters for the invite
 * button's state. Both the row and the button send their clicks to the holder's own listener.
 */
package com.zhihu.android.lite.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.api.model.People;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.binding.RecyclerItemSearchPeopleChatBinding;

/** A person in the invite-to-chat list; its button sends the invitation. */
public class InviteHolder extends BaseAdapter2.ItemViewHolder<People> {

    private final RecyclerItemSearchPeopleChatBinding binding;

    public InviteHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        view.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
    }

    @Override
    protected void bindData(People people) {
        super.bindData(people);
        binding.setPeople(people);
        binding.headlineText.setText(people.headline);
        binding.avatar.setImageURI(people.avatarUrl);
        // Applies setPeople's bindings immediately rather than on the next frame, so a recycled
        // row does not briefly show the previous person.
        binding.executePendingBindings();
    }

    public void setInviteVisible(boolean visible) {
        binding.btnShare.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** An invited person's button is spent. */
    public void setInvited(boolean invited) {
        binding.btnShare.setEnabled(!invited);
        binding.btnShare.setText(invited ? R.string.invite_to_chat_invited : R.string.invite_to_chat_invite);
    }

    /** While the invitation is sent, and again after it failed (false). */
    public void setInviting(boolean inviting) {
        // Reuses setInvited: true disables the button and shows the invited text while sending,
        // and false restores the enabled invite text.
        setInvited(inviting);
    }
}
