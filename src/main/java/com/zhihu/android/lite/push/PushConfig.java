/*
 * Returns the fixed push app id and key used for registration and request signing.
 */
package com.zhihu.android.lite.push;

public class PushConfig {
    public static String getAppId() {
        return "YOUR_PUSH_APP_ID";
    }

    public static String getAppKey() {
        return "YOUR_PUSH_APP_KEY";
    }
}
