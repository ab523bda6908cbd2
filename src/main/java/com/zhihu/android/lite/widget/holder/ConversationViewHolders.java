package com.zhihu.android.lite.widget.holder;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.ui.widget.item.PayloadFactory;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.api.model.Conversation;
import com.zhihu.android.lite.widget.item.TabItemFactory;

/** The rows of the chat lists, each with its type from TabItemFactory. */
public class ConversationViewHolders {

    public static BaseAdapter2.AdapterItem<People> createPeopleItem(People people) {
        return new BaseAdapter2.AdapterItem<>(TabItemFactory.INVITE_PEOPLE, people);
    }

    public static BaseAdapter2.AdapterItem<Conversation> createConversationItem(Conversation conversation) {
        return new BaseAdapter2.AdapterItem<>(TabItemFactory.CONVERSATION, conversation);
    }

    public static BaseAdapter2.AdapterItem<EmptyHolder2.EmptyState> createEmptyItem(EmptyHolder2.EmptyState state) {
        return PayloadFactory.emptyPayload(state);
    }
}
