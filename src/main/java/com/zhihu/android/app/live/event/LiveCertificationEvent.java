/*
 * Carries a step type and a phone number as one immutable value; both fields are final and set
 * only by the constructor.
 */
package com.zhihu.android.app.live.event;

/** Posted with the phone number that a live host's certification is to check; the type says which step. */
public class LiveCertificationEvent {
    public final int type;
    public final String phone;

    public LiveCertificationEvent(int type, String phone) {
        this.type = type;
        this.phone = phone;
    }
}
