/*
 * Holds one string as an extra of type 19; the value is stored and returned unchanged, with no
 * parsing.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * The server's attached info of a card, passed on as is.
 */
public class AttachedInfoExtra implements ZaExtraInfo {
    private final String value;

    public AttachedInfoExtra(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getExtraType() {
        return 19;
    }
}
