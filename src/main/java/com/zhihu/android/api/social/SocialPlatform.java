/*
 * Three constants whose name() text is exactly WECHAT, SINA or QQCONN.
 */
package com.zhihu.android.api.social;

/** The social networks one can sign in with; the name is what the account API takes. */
public enum SocialPlatform {
    WECHAT,
    SINA,
    QQCONN
}
