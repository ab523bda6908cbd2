/*
 * Inbox entry that Jackson binds from JSON and data binding can observe. Identity rests on the
 * participant, not the conversation id: equals and hashCode both use participant.id, so a
 * conversation built from a chat page's summary matches its inbox row. Observer callbacks are kept
 * in a registry that is made only when first needed.
 */
package com.zhihu.android.lite.api.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.ZHObject;

/** A chat with one participant as the inbox lists it: the last message's snippet and time, unread count. */
public class Conversation extends ZHObject implements Observable {

    /**
     * Created on the first add, so a conversation nobody observes holds no registry.
     */
    private transient PropertyChangeRegistry callbacks;

    @JsonProperty("id")
    public String id;

    @JsonProperty("participant")
    public People participant;

    @JsonProperty("snippet")
    public String snippet;

    @JsonProperty("updated_time")
    public long updatedTime;

    @JsonProperty("unread_count")
    public int unreadCount;

    /** The signed-in user sent the last message. */
    @JsonProperty("is_replied")
    public boolean isReplied;

    /** The same chat: the same participant (a chat page's summary knows no conversation id). */
    @Override
    public boolean equals(Object other) {
        // False whenever either side lacks a participant or a participant id. For example, rows
        // with ids "a" and "b" that both have participant "p1" are equal.
        return other instanceof Conversation && participant != null && ((Conversation) other).participant != null
                && participant.id != null && participant.id.equals(((Conversation) other).participant.id);
    }

    @Override
    public int hashCode() {
        // 0 when the participant id is missing, which keeps hashCode in step with equals.
        return participant == null || participant.id == null ? 0 : participant.id.hashCode();
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new PropertyChangeRegistry();
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // A remove before any add does nothing.
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }
}
