package com.zhihu.android.app.event;

/** Posted when the dialog that changes the account's phone or email closes. */
public class ReviseAccountClosedEvent {
}
