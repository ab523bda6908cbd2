/*
 * Holds one shared key string, OAUTH2_STATE, as a public static field.
 */
package com.zhihu.android.oauth.core;

public class OAuthConstants {
    public static String STATE_KEY = "OAUTH2_STATE";
}
