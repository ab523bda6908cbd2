/*
 * Extends ZHObjectList with one extra field, new_count, which is read alongside the page's
 * conversations.
 */
package com.zhihu.android.lite.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObjectList;

/** One page of the inbox; newCount counts the conversations with unread messages. */
public class ConversationList extends ZHObjectList<Conversation> {

    @JsonProperty("new_count")
    public int newCount;
}
