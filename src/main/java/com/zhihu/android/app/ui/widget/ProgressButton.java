package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHButton;

/** A button that shows a waiting label and takes no taps while its request runs. */
public class ProgressButton extends ZHButton {
    private CharSequence label;
    private boolean loading;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        if (!loading) {
            loading = true;
            label = getText();
            setText("…");
            setClickable(false);
        }
    }

    public void stopLoading() {
        if (loading) {
            loading = false;
            setText(label);
            setClickable(true);
        }
    }
}
