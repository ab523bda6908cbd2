/*
 * Stacks a centred TextView and a centred ProgressBar in one frame and toggles their visibility.
 * While loading, only the spinner shows; afterwards only the text shows.
 */
package com.zhihu.android.app.ui.widget.button;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A button face: its text, or a spinner while a request runs. */
public class LoadingView extends FrameLayout {
    private final TextView text;
    private final ProgressBar progress;

    public LoadingView(Context context) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // The text fills the face, so its size sets the face's size.
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public CharSequence getText() {
        return text.getText();
    }

    public void startLoading() {
        // INVISIBLE rather than GONE keeps the text's layout space, so the face does not resize
        // while the spinner shows.
        text.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        // GONE when idle, so the spinner takes no space and receives no drawing.
        progress.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
    }
}
