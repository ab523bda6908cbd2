/*
 * Carries a single button label as an extra of type 3, stored as given, null included.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * The label of the button an event comes from.
 */
public class ButtonAttr implements ZaExtraInfo {
    private final String label;

    public ButtonAttr(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getExtraType() {
        return 3;
    }
}
