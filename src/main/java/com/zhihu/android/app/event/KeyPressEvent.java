/*
 * Carries the key code and the KeyEvent, both final; getKeyEvent returns the same object that was
 * passed in, with its action and timing.
 */
package com.zhihu.android.app.event;

import android.view.KeyEvent;

/**
 * A volume key pressed in an activity.
 */
public class KeyPressEvent {
    private final int keyCode;
    private final KeyEvent keyEvent;

    public KeyPressEvent(int keyCode, KeyEvent keyEvent) {
        this.keyCode = keyCode;
        this.keyEvent = keyEvent;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public KeyEvent getKeyEvent() {
        return keyEvent;
    }
}
