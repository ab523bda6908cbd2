package com.zhihu.android.lite.api.event;

/** Posted when the signed-in person's profile changed on the server (a phone was bound). */
public class ProfileRefreshEvent {
}
