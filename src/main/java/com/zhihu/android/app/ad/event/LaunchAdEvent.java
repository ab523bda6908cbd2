package com.zhihu.android.app.ad.event;

/**
 * Posted on the RxBus when the launch-ad page stops.
 */
public class LaunchAdEvent {
}
