/*
 * Inflates one error or empty layout into itself and exposes setters that fill its parts and show
 * or hide them. A cover or second line that is given null is hidden, and a hidden button keeps its
 * listener. Listeners for the button and the cover image are supplied by the page that owns the
 * layout.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.android.lite.R;

/**
 * The error or empty screen of a page or a list: a cover image, a message, a second line that may
 * hold a tappable retry span, and a sign-in button.
 */
public class EmptyLayout extends FrameLayout {
    /**
     * Hidden whenever no drawable is set, so the message moves up instead of leaving a blank gap.
     */
    private final ImageView coverView;
    private final TextView messageView;
    private final TextView subMessageView;
    private final TextView loginButton;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    /**
     * The view ids looked up below must exist in the inflated layout, or the casts and setters
     * fail at construction.
     */
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this, true);
        coverView = (ImageView) findViewById(R.id.empty_cover);
        messageView = (TextView) findViewById(R.id.empty_message);
        subMessageView = (TextView) findViewById(R.id.empty_sub_message);
        // Without a LinkMovementMethod, a ClickableSpan in the second line draws but never
        // receives the tap, so the retry span would not work.
        subMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        loginButton = (TextView) findViewById(R.id.empty_login);
    }

    public void setCoverImage(int resId) {
        // A resource id of 0 means no cover; it is turned into a null drawable, which hides the
        // image.
        setCoverImage(resId != 0 ? getContext().getDrawable(resId) : null);
    }

    public void setCoverImage(Drawable drawable) {
        coverView.setImageDrawable(drawable);
        coverView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setSubMessage(CharSequence subMessage) {
        subMessageView.setText(subMessage);
        // Only null hides the line; an empty string keeps it visible but blank.
        subMessageView.setVisibility(subMessage != null ? View.VISIBLE : View.GONE);
    }

    public void setLoginButtonVisible(boolean visible) {
        loginButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnBtnClickListener(View.OnClickListener listener) {
        loginButton.setOnClickListener(listener);
    }

    public void setOnClickImageListener(View.OnClickListener listener) {
        coverView.setOnClickListener(listener);
    }
}
