/*
 * Binds a Conversation to its data-binding layout: avatar, snippet and relative update time. Taps
 * open the chat for the bound conversation. setConversation can then replace the snippet with a
 * draft.
 */
package com.zhihu.android.lite.widget.holder;

import android.databinding.DataBindingUtil;
import android.text.format.DateUtils;
import android.view.View;

import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.Conversation;
import com.zhihu.android.lite.api.model.Draft;
import com.zhihu.android.lite.binding.RecyclerItemConversationBinding;
import com.zhihu.android.lite.fragment.chat.ChatFragment;

/** A conversation in the inbox: participant, last message or the unsent draft, time, unread badge. */
public class ConversationItemHolder extends BaseAdapter2.ItemViewHolder<Conversation> {

    private final RecyclerItemConversationBinding binding;

    public ConversationItemHolder(View view) {
        super(view);
        // DataBindingUtil.bind attaches to the already inflated row, so the view must come from
        // the conversation binding layout.
        binding = DataBindingUtil.bind(view);
        // A tap opens the chat; a long press hands the row to the list (its action sheet).
        view.setOnClickListener(v -> ((BaseFragmentActivity) getContext()).startIntent(ChatFragment.intentForConversation(getData())));
        // The long press is always consumed, so a tap does not also open the chat after it.
        view.setOnLongClickListener(v -> {
            onClick(v);
            return true;
        });
    }

    @Override
    protected void bindData(Conversation conversation) {
        // super.bindData stores the data that getData reads in the click listeners.
        super.bindData(conversation);
        binding.setConversation(conversation);
        if (conversation.participant != null) {
            // The avatar is only set when a participant is present.
            binding.avatar.setImageURI(conversation.participant.avatarUrl);
        }
        // The snippet is set by hand after setConversation, so a later draft can replace it.
        binding.snippet.setText(conversation.snippet);
        // updatedTime is in seconds and is multiplied by 1000 into the milliseconds DateUtils
        // expects, then shown relative to now, such as "5 minutes ago".
        binding.updatedTimeText.setText(DateUtils.getRelativeTimeSpanString(conversation.updatedTime * 1000));
        // Pending bindings run right away, not on the next frame, so a recycled row does not
        // briefly show the previous conversation.
        binding.executePendingBindings();
    }

    /** Shows the participant's draft in place of the last message. */
    public void setConversation(Draft draft) {
        // Must be called after bindData, because each bind sets the snippet back to the last
        // message.
        binding.snippet.setText(getContext().getString(R.string.conversation_draft, draft.text));
    }
}
