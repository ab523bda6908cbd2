/*
 * Registers the chat lists' row types for BaseAdapter2, with each factory method pairing a view
 * type, a layout and the holder class that binds it. The type ids come from a counter shared
 * through CommonItems, so they stay distinct from other types drawn from the same counter.
 */
package com.zhihu.android.lite.widget.item;

import com.zhihu.android.app.ui.widget.item.CommonItems;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.holder.ConversationItemHolder;
import com.zhihu.android.lite.widget.holder.ConversationViewHolders;
import com.zhihu.android.lite.widget.holder.InboxGuestGuideHolder;
import com.zhihu.android.lite.widget.holder.InviteHolder;
import com.zhihu.android.lite.widget.holder.StrangerInboxEntryHolder;

/** The row types of the chat lists: people to invite, conversations, messages and their time rows. */
public class TabItemFactory {

    /**
     * Each constant takes the counter's current value and advances it when this class initializes,
     * in declaration order. If the counter stood at 10, INVITE_PEOPLE is 10 and OUTGOING_MESSAGE
     * is 16. The values therefore depend on which classes initialized first, and they may differ
     * when that order differs.
     */
    public static final int INVITE_PEOPLE = CommonItems.typeCounter++;
    public static final int CONVERSATION = CommonItems.typeCounter++;
    public static final int INBOX_GUEST_GUIDE = CommonItems.typeCounter++;
    public static final int STRANGER_INBOX_ENTRY = CommonItems.typeCounter++;
    public static final int CHAT_TIME = CommonItems.typeCounter++;
    public static final int INCOMING_MESSAGE = CommonItems.typeCounter++;
    public static final int OUTGOING_MESSAGE = CommonItems.typeCounter++;

    /** A person found by the chat search, with an invite button. */
    public static BaseAdapter2.TabItem singleItem() {
        return new BaseAdapter2.TabItem(INVITE_PEOPLE, R.layout.recycler_item_search_people_chat, InviteHolder.class);
    }

    /**
     * The default inbox list uses three types: conversations, the guest sign-in guide and the
     * strangers' entry.
     */
    public static BaseAdapter2.TabItem firstDefaultItem() {
        return new BaseAdapter2.TabItem(CONVERSATION, R.layout.recycler_item_conversation, ConversationItemHolder.class);
    }

    public static BaseAdapter2.TabItem secondDefaultItem() {
        return new BaseAdapter2.TabItem(INBOX_GUEST_GUIDE, R.layout.recycler_item_inbox_guest_guide, InboxGuestGuideHolder.class);
    }

    public static BaseAdapter2.TabItem thirdDefaultItem() {
        return new BaseAdapter2.TabItem(STRANGER_INBOX_ENTRY, R.layout.recycler_item_stranger_inbox_entry, StrangerInboxEntryHolder.class);
    }

    /**
     * A conversation's message list uses three types: time rows, incoming messages and outgoing
     * messages.
     */
    public static BaseAdapter2.TabItem firstOrderItem() {
        return new BaseAdapter2.TabItem(CHAT_TIME, R.layout.recycler_item_chat_time, ConversationViewHolders.TimeHolder.class);
    }

    public static BaseAdapter2.TabItem secondOrderItem() {
        return new BaseAdapter2.TabItem(INCOMING_MESSAGE, R.layout.recycler_item_message_incoming, ConversationViewHolders.IncomingHolder.class);
    }

    public static BaseAdapter2.TabItem thirdOrderItem() {
        return new BaseAdapter2.TabItem(OUTGOING_MESSAGE, R.layout.recycler_item_message_outward, ConversationViewHolders.OutgoingHolder.class);
    }
}
