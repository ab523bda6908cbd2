/*
 * Runtime class marker whose target string resolveActivity uses as the host-activity registry key
 * instead of Router.activityNameOf.
 */
package com.zhihu.android.app.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RouteTarget {
    String target();
}
