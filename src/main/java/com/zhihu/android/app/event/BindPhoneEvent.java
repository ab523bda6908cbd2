package com.zhihu.android.app.event;

/** Posted when the member leaves the bind-phone prompt for the page that binds a phone. */
public class BindPhoneEvent {
}
