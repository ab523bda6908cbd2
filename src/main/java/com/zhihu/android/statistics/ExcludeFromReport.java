package com.zhihu.android.statistics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果 BaseReportEntity 的 Field 有不必上报的，手动在 Field 前加这个 Annotation 标记不进行上报。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ExcludeFromReport {
}
