/*
 * Builds its single number field lazily: initialize adds a ZHEditText capped at six characters and
 * attaches a TextWatcher that reports every change to the listener. getEditText, getText and reset
 * all call initialize first, so they work whether or not the host has called it. The listener
 * field is read at each change, so it may be set before or after the field exists.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zhihu.android.base.widget.ZHEditText;

/** The field of a six-digit SMS code; it tells its listener when the code is complete. */
public class PasscodeInputLayout extends LinearLayout {
    public static final int PASSCODE_LENGTH = 6;

    public interface PasscodeEntryListener {
        /** Called on each change of the code; complete is true once it has all its digits. */
        void onPasscodeComplete(String passcode, boolean complete);
    }

    private EditText editText;
    private PasscodeEntryListener listener;
    private boolean onlyDayMode;

    public PasscodeInputLayout(Context context) {
        super(context);
    }

    public PasscodeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasscodeInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds the code field; called once the layout is inflated. */
    public void initialize() {
        // This guard makes repeated calls harmless; a second field is never added.
        if (editText != null) {
            return;
        }
        editText = new ZHEditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the code at six characters or fewer, so complete is true exactly
        // when six are present.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSCODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // This also fires on deletions and on reset; clearing, for example, reports ""
                    // with complete false, so the listener sees the code become incomplete again.
                    listener.onPasscodeComplete(s.toString(), s.length() == PASSCODE_LENGTH);
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPasscodeEntryListener(PasscodeEntryListener listener) {
        this.listener = listener;
    }

    /** Keeps the day colours whatever the theme. */
    public void setOnlyDayMode(boolean onlyDayMode) {
        this.onlyDayMode = onlyDayMode;
    }

    public EditText getEditText() {
        initialize();
        return editText;
    }

    /** Clears the code, for a new try. */
    public void reset() {
        // Setting null clears the field, and the watcher then reports an empty, incomplete code.
        getEditText().setText(null);
    }

    public Editable getText() {
        return getEditText().getText();
    }
}
