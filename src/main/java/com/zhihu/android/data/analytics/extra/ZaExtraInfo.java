/*
 * Contract shared by event extras, each of which reports one fixed integer type.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * Extra information attached to an event; its type says which part of the entry it fills.
 */
public interface ZaExtraInfo {
    /**
     * Types used here: 0 for the text note, 2 for share, 9 for status result and 36 for element
     * text.
     */
    int getExtraType();
}
