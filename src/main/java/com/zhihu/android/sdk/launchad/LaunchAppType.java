/*
 * Which app is asking; its lowercase name becomes the "app" query value in LaunchUrls.
 */
package com.zhihu.android.sdk.launchad;

public enum LaunchAppType {
    ZHIHU,
    DAILY
}
