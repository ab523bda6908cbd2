package com.zhihu.android.lite.widget.holder;

import com.zhihu.android.api.model.People;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.widget.item.TabItemFactory;

/** The rows of the chat lists, each with its type from TabItemFactory. */
public class ConversationViewHolders {

    public static BaseAdapter2.AdapterItem<People> createPeopleItem(People people) {
        return new BaseAdapter2.AdapterItem<>(TabItemFactory.INVITE_PEOPLE, people);
    }
}
