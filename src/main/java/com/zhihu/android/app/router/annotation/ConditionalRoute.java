/*
 * Runtime class marker for ConditionChecker: key names an analytics super property, expectedValue
 * its required value, and checkSwitch the matching mode.
 */
package com.zhihu.android.app.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ConditionalRoute {
    boolean checkSwitch() default false;
    String expectedValue();
    String key();
}
