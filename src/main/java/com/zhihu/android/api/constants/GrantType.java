/*
 * Three constants naming the social platforms a social sign-up can use.
 */
package com.zhihu.android.api.constants;

/** The social network a social sign-up's credentials come from (SocialPlatform's names). */
public enum GrantType {
    WECHAT,
    SINA,
    QQCONN
}
