/*
 * Base for tappable spans: subclasses supply onClick, and only the underline is turned off when
 * drawn.
 */
package com.zhihu.android.lite.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable span that keeps the colour and style of the spans around it: no link colour and no
 * underline.
 */
public abstract class ClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the paint keeps the colour of the surrounding text instead of
        // taking the link colour.
        ds.setUnderlineText(false);
    }
}
