package com.zhihu.android.app.event;

/** Posted when a phone (or email) was bound: the page type that bound it and the number. */
public class PhoneBindEvent {
    public final int type;
    public final String phoneNumber;

    /**
     * The no-argument form gives type 0 and a null number, so receivers must allow a missing
     * number.
     */
    public PhoneBindEvent() {
        this(0, null);
    }

    public PhoneBindEvent(int type, String phoneNumber) {
        this.type = type;
        this.phoneNumber = phoneNumber;
    }
}
