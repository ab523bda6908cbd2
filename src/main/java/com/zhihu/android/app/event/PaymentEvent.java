/*
 * Both fields are public finals set once by the constructor.
 */
package com.zhihu.android.app.event;

/** Posted when a payment ends: status 0 failed, 1 paid, 2 cancelled, with the payment's message. */
public class PaymentEvent {
    public final int status;
    public final String message;

    public PaymentEvent(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
