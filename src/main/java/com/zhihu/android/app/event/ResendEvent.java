/*
 * One public final flag; false means the code may not be sent again yet.
 */
package com.zhihu.android.app.event;

/** Posted when the captcha page closes: whether the code may be sent again now. */
public class ResendEvent {
    public final boolean resend;

    public ResendEvent(boolean resend) {
        this.resend = resend;
    }
}
