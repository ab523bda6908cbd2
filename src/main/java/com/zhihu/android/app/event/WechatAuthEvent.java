package com.zhihu.android.app.event;

/** Posted when a web page asks to authorize through the messenger (web action wechat-auth). */
public class WechatAuthEvent {
}
