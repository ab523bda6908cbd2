/*
 * Holds the text of the element an event happened on as extra type 36. The string is stored as
 * passed, null included, and never changed.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * The text of the element an event happened on.
 */
public class TextAttr implements ZaExtraInfo {
    private final String text;

    public TextAttr(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getExtraType() {
        return 36;
    }
}
