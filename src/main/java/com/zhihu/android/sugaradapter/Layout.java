/*
 * A runtime-retained class annotation that SugarAdapter reads to find the layout resource to
 * inflate and, when data() is set, the item class the holder shows.
 */
package com.zhihu.android.sugaradapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the layout a SugarHolder inflates. The data class it shows is the holder's type argument
 * of SugarHolder; a holder that extends the raw type names it with {@link #data()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value();

    /**
     * Object.class is the "not set" marker; SugarAdapter then takes the holder's type argument
     * instead.
     */
    Class<?> data() default Object.class;
}
