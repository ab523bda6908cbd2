/*
 * Immutable event holding one int type, set at construction and read through getType.
 */
package com.zhihu.android.app.unlock.event;

/** Posted when an identity check has given an unlock ticket; the type says which check. */
public class UnlockVerifiedEvent {
    private final int type;

    public UnlockVerifiedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
