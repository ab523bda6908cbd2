package com.zhihu.android.push;

/**
 * A push channel that the app configures in its build (LiteConfig.PUSH_HANDLERS) beside the
 * default one.
 */
public interface PushHandler extends PushChannel {
}
