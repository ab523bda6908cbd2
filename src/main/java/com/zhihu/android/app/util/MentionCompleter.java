/*
 * Supplies inline completion for a text view. The hint is the rest of a known name after whatever
 * was typed past the last "@", or null when no name fits.
 */
package com.zhihu.android.app.util;

import com.zhihu.android.app.ui.widget.ZHInlineAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/** Completes the part after "@" with the first of the names that starts with it. */
public class MentionCompleter implements ZHInlineAutoCompleteTextView.OnHintListener {
    private final List<String> names = new ArrayList<>();

    public MentionCompleter setNames(List<String> names) {
        this.names.clear();
        this.names.addAll(names);
        return this;
    }

    @Override
    public String onHint(String input) {
        int at = input.lastIndexOf('@');
        if (at < 0) {
            return null;
        }
        String typed = input.substring(at + 1);
        for (String name : names) {
            // Names are tried in list order and matched case-sensitively, and an exact match is
            // skipped. Example: "hi @zh" with names "zhihu", "zhang" gives "ihu".
            if (name.startsWith(typed) && name.length() > typed.length()) {
                return name.substring(typed.length());
            }
        }
        return null;
    }
}
