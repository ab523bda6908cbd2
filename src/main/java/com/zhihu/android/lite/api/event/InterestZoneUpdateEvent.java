package com.zhihu.android.lite.api.event;

/** The pinned interest zones changed; lists that show them reload them. */
public class InterestZoneUpdateEvent {
}
