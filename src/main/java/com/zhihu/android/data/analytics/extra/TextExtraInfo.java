/*
 * Carries a free text note with an event. The text is stored as passed to the constructor and read
 * back unchanged through getText.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * A plain text note sent with an event, used to line event ids up with their meaning.
 */
public class TextExtraInfo implements ZaExtraInfo {

    private final String text;

    public TextExtraInfo(String text) {
        this.text = text;
    }

    /**
     * No part of the log entry takes it; it stays with the event for reading.
     */
    @Override
    public int getExtraType() {
        return 0;
    }

    public String getText() {
        return text;
    }
}
