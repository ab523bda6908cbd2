/*
 * Holds the ready-to-show parts of an error row. The Context constructor resolves resource ids up
 * front, so the row needs no context later.
 */
package com.zhihu.android.lite.widget.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * An error or empty row of a list: cover image, message, a second line (which may hold a retry
 * span) and whether the sign-in button shows. A resource id of 0 leaves that part out.
 */
public class ErrorItem {
    public final Drawable icon;
    public final CharSequence message;
    public final CharSequence subMessage;
    public final boolean showLoginButton;

    public ErrorItem(Drawable icon, String message, CharSequence subMessage, boolean showLoginButton) {
        this.icon = icon;
        this.message = message;
        this.subMessage = subMessage;
        this.showLoginButton = showLoginButton;
    }

    public ErrorItem(Context context, int iconId, int messageId, int subMessageId, boolean showLoginButton) {
        // Each id of 0 becomes null instead of being looked up; for example, a subMessageId of 0
        // with showLoginButton false gives a null second line and no sign-in button.
        this(iconId != 0 ? ContextCompat.getDrawable(context, iconId) : null,
                messageId != 0 ? context.getString(messageId) : null,
                subMessageId != 0 ? context.getString(subMessageId) : null, showLoginButton);
    }
}
