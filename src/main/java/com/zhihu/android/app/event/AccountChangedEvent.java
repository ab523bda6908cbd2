package com.zhihu.android.app.event;

/** Posted when the signed-in account changed. */
public class AccountChangedEvent {
}
