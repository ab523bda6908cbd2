/*
 * Completes typed input inline: a TextWatcher passes the text to the hint listener after each edit
 * and appends the returned completion as a selection. beforeTextChanged records the length that
 * counts as typed, and complete() compares the new length with it. The completing flag blocks the
 * nested watcher call that the append causes.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An edit text that completes what is typed inline: the hint listener's completion is appended
 * and selected, so typing on replaces it.
 */
public class ZHInlineAutoCompleteTextView extends DrawableClickEditText {

    public interface OnHintListener {
        /** The text that completes the input, or null. */
        String onHint(String input);
    }

    private OnHintListener hintListener;
    private boolean completing;
    private int lastLength;

    public ZHInlineAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public ZHInlineAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length of the text minus its selection, which after a completion is the
                // suggested tail. Example: "ab" with "cd" selected gives 4 - 2 = 2; typing "c"
                // over the selection makes "abc", and 3 > 2 counts as a typed character.
                lastLength = s.length() - (getSelectionEnd() - getSelectionStart());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                complete(s);
            }
        });
    }

    public void setOnHintListener(OnHintListener listener) {
        this.hintListener = listener;
    }

    private void complete(Editable s) {
        // Only a typed character is completed, not a deletion or the completion itself.
        if (completing || hintListener == null || s.length() <= lastLength || getSelectionEnd() != s.length()) {
            return;
        }
        // The listener sees the whole text, and any non-empty answer is appended as it is, so it
        // must return only the missing tail.
        String completion = hintListener.onHint(s.toString());
        if (completion == null || completion.isEmpty()) {
            return;
        }
        // The append runs this watcher again; the flag makes that nested call return at once so
        // the completion is not itself completed.
        completing = true;
        int end = s.length();
        s.append(completion);
        // Selecting the appended tail means the next typed character replaces it, and deleting
        // removes it without a new completion.
        setSelection(end, s.length());
        completing = false;
    }
}
