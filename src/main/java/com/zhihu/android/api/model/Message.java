/*
 * Maps a chat message from JSON and adds three local int fields that the app sets itself. Messages
 * order by createdTime. clone gives a copy whose own fields can be reassigned without touching the
 * original.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A chat message: text (contentType 0) or an image (1). */
public class Message extends ZHObject implements Comparable<Message>, Cloneable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("content")
    public String content;

    @JsonProperty("content_type")
    public int contentType;

    @JsonProperty("image")
    public InboxImage inboxImage;

    @JsonProperty("sender")
    public People sender;

    @JsonProperty("receiver")
    public People receiver;

    @JsonProperty("created_time")
    public long createdTime;

    /** Local only: 1 sending, 2 sent, 4 failed. */
    public int messageState;

    /** Local only: how the avatar beside the message is drawn. */
    public int avatarType;

    /** Local only: where the message came from (1 picked here). */
    public int srcType;

    /** Older messages first. */
    @Override
    public int compareTo(Message other) {
        // Long.compare avoids overflow. For example, 100 against 250 gives a negative result, and
        // equal times give 0.
        return Long.compare(createdTime, other.createdTime);
    }

    /** A shallow copy, for changing the content before it is copied. */
    @Override
    public Message clone() {
        try {
            // This cannot throw, because Message implements Cloneable. The copy shares inboxImage,
            // sender and receiver with the original.
            return (Message) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
