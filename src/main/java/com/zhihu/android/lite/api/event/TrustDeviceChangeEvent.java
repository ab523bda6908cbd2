package com.zhihu.android.lite.api.event;

/** Posted when the account's trusted devices change. */
public class TrustDeviceChangeEvent {
}
