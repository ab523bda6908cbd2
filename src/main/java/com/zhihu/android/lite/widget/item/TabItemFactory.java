package com.zhihu.android.lite.widget.item;

import com.zhihu.android.app.ui.widget.item.CommonItems;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.holder.InviteHolder;

/** The row types of the chat lists: people to invite, conversations, messages. */
public class TabItemFactory {

    public static final int INVITE_PEOPLE = CommonItems.typeCounter++;

    /** A person found by the chat search, with an invite button. */
    public static BaseAdapter2.TabItem singleItem() {
        return new BaseAdapter2.TabItem(INVITE_PEOPLE, R.layout.recycler_item_search_people_chat, InviteHolder.class);
    }
}
