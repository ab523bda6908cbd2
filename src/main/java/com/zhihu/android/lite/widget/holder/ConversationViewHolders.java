/*
 * Static factories wrap people, conversations, empty states, times and messages into adapter
 * items, each tagged with its view type from TabItemFactory. The adapter uses those types to pick
 * the holders below. The time, incoming and outgoing holders bind their rows through data binding.
 * The two message holders share showContent, which picks between a text bubble and a picture. They
 * also share openActions, which opens an action sheet through the hosting activity. The host
 * context must be a BaseFragmentActivity for that cast to hold.
 */
package com.zhihu.android.lite.widget.holder;

import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.api.model.Message;
import com.zhihu.android.api.model.People;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.ui.widget.item.PayloadFactory;
import com.zhihu.android.app.util.TimeFormatUtils;
import com.zhihu.android.base.widget.RoundRectView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.Conversation;
import com.zhihu.android.lite.binding.RecyclerItemChatTimeBinding;
import com.zhihu.android.lite.binding.RecyclerItemMessageIncomingBinding;
import com.zhihu.android.lite.binding.RecyclerItemMessageOutwardBinding;
import com.zhihu.android.lite.fragment.chat.MessageActionSheetFragment;
import com.zhihu.android.lite.widget.item.TabItemFactory;

/** The rows of the chat lists, each with its type from TabItemFactory, and the holders of a chat's rows. */
public class ConversationViewHolders {

    public static BaseAdapter2.AdapterItem<People> createPeopleItem(People people) {
        return new BaseAdapter2.AdapterItem<>(TabItemFactory.INVITE_PEOPLE, people);
    }

    public static BaseAdapter2.AdapterItem<Conversation> createConversationItem(Conversation conversation) {
        return new BaseAdapter2.AdapterItem<>(TabItemFactory.CONVERSATION, conversation);
    }

    public static BaseAdapter2.AdapterItem<EmptyHolder2.EmptyState> createEmptyItem(EmptyHolder2.EmptyState state) {
        // Empty states come from PayloadFactory rather than a TabItemFactory type, so they use the
        // shared empty row.
        return PayloadFactory.emptyPayload(state);
    }

    /** A time row over the messages from that time (seconds). */
    public static BaseAdapter2.AdapterItem<Long> createTimeItem(long createdTime) {
        // The value is kept as seconds; TimeHolder hands it unchanged to the date formatter.
        return new BaseAdapter2.AdapterItem<>(TabItemFactory.CHAT_TIME, createdTime);
    }

    public static BaseAdapter2.AdapterItem<Message> createIncomingItem(Message message) {
        return new BaseAdapter2.AdapterItem<>(TabItemFactory.INCOMING_MESSAGE, message);
    }

    public static BaseAdapter2.AdapterItem<Message> createOutgoingItem(Message message) {
        return new BaseAdapter2.AdapterItem<>(TabItemFactory.OUTGOING_MESSAGE, message);
    }

    /** A long press opens the message's actions; a failed message offers to send it again. */
    private static boolean openActions(View view, Message message, int menu) {
        ((BaseFragmentActivity) view.getContext()).startIntent(MessageActionSheetFragment.buildActionSheetIntent(message, menu));
        // Returning true consumes the long press, so the bubble's click does not also fire.
        return true;
    }

    /** A text in its bubble, or the picture (its URL once sent, the picked file before). */
    private static void showContent(Message message, ZHTextView text, View cover, RoundRectView image) {
        // A message counts as a picture only when contentType is 1 and it has an inboxImage; every
        // other case is shown as text.
        boolean picture = message.contentType == 1 && message.inboxImage != null;
        // Text and picture containers are switched in opposite directions, so a recycled row never
        // shows both.
        text.setVisibility(picture ? View.GONE : View.VISIBLE);
        cover.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            // An empty remote URL means the picture has not been uploaded yet, so the local uri is
            // shown instead.
            image.setImageURI(TextUtils.isEmpty(message.inboxImage.url) ? message.inboxImage.uri : message.inboxImage.url);
        } else {
            // The content is read as HTML, so markup in it is rendered and not shown literally;
            // null content clears the text.
            text.setText(message.content == null ? null : Html.fromHtml(message.content));
        }
    }

    public static class TimeHolder extends BaseAdapter2.ItemViewHolder<Long> {
        private final RecyclerItemChatTimeBinding binding;

        public TimeHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        @Override
        protected void bindData(Long createdTime) {
            super.bindData(createdTime);
            // formatSmartDate receives the value exactly as the time item stored it.
            binding.timeText.setText(TimeFormatUtils.formatSmartDate(getContext(), createdTime));
        }
    }

    /** A message of the participant; the first of a group (avatarType 2) shows the avatar. */
    public static class IncomingHolder extends BaseAdapter2.ItemViewHolder<Message> {
        private final RecyclerItemMessageIncomingBinding binding;

        public IncomingHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // getData is read when the press happens, so the menu acts on the message bound at
            // that moment.
            binding.message.setOnLongClickListener(v -> openActions(v, getData(), R.menu.message_action));
        }

        @Override
        protected void bindData(Message message) {
            super.bindData(message);
            // INVISIBLE rather than GONE keeps the avatar's space, so bubbles without an avatar
            // line up under the one that has it.
            binding.avatar.setVisibility(message.avatarType == 2 ? View.VISIBLE : View.INVISIBLE);
            if (message.sender != null) {
                binding.avatar.setImageURI(message.sender.avatarUrl);
            }
            showContent(message, binding.nameText, binding.coverIncoming, binding.incomingImage);
            // The per-message time is always hidden; time is shown by the separate time rows.
            binding.createdTime.setVisibility(View.GONE);
            // Applies the bindings at once so a recycled row shows the new message at once.
            binding.executePendingBindings();
        }
    }

    /** A message of the signed-in user: sending (1) shows the progress, failed (4) the failure. */
    public static class OutgoingHolder extends BaseAdapter2.ItemViewHolder<Message> {
        private final RecyclerItemMessageOutwardBinding binding;

        public OutgoingHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            binding.message.setOnLongClickListener(v -> openActions(v, getData(),
                    getData().messageState == 4 ? R.menu.message_retry : R.menu.message_action));
        }

        @Override
        protected void bindData(Message message) {
            super.bindData(message);
            // Progress shows only for state 1 and the failure mark only for state 4; any other
            // state hides both.
            binding.progressContainer.setVisibility(message.messageState == 1 ? View.VISIBLE : View.GONE);
            binding.sendState.setVisibility(message.messageState == 4 ? View.VISIBLE : View.GONE);
            showContent(message, binding.outwardText, binding.coverOutward, binding.outwardImage);
            binding.executePendingBindings();
        }
    }
}
