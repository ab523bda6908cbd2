/*
 * Type and feed id are always set.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ListInfo;
import com.zhihu.za.proto.ListSection;

import java.util.List;

/**
 * Builds the info of a list; negative sizes are left out.
 */
public class ListInfoBuilder {
    public ListInfo build(ListInfo.Type type, List<CardInfo> cards, int listSize, int newItemSize, List<ListSection> sections, String feedId) {
        ListInfo.Builder builder = new ListInfo.Builder().type(type).feed_id(feedId);
        // Null card or section lists leave those fields unset.
        if (cards != null) {
            builder.card(cards);
        }
        if (sections != null) {
            builder.section(sections);
        }
        // Zero is kept, so an empty list reports list_size 0, while -1 leaves it out. The same
        // holds for newItemSize.
        if (listSize >= 0) {
            builder.list_size(listSize);
        }
        if (newItemSize >= 0) {
            builder.new_item_size(newItemSize);
        }
        return builder.build();
    }
}
