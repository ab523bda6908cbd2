package com.zhihu.android.lite.api.service;

/**
 * The notifications behind one timeline entry. The me tab only creates it; the notification
 * pages add their calls when they come into the build.
 */
public interface MetaNotificationApi {
}
