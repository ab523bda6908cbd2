/*
 * loggedIn sits behind isLoggedIn, while nextType and target are public finals read directly.
 * target is a raw Class, so any class can be passed.
 */
package com.zhihu.android.app.event;

/** Posted when a sign-in that a page asked for ends: whether it signed in, and where to go next. */
public class LoginEvent2 {
    private final boolean loggedIn;
    public final int nextType;
    public final Class target;

    public LoginEvent2(boolean loggedIn, int nextType, Class target) {
        this.loggedIn = loggedIn;
        this.nextType = nextType;
        this.target = target;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
