/*
 * Runtime-visible method marker naming the bridge action a method serves, as on
 * MessageBridgePlugin.postMessage.
 */
package com.zhihu.android.app.mercury.preload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记js接口
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {

    String action();
}
