/*
 * One-method callback that returns a ModuleInfoBuilder whenever it is asked for one.
 */
package com.zhihu.android.data.analytics.util;

import com.zhihu.android.data.analytics.ModuleInfoBuilder;

/**
 * Supplies the module a view stands for when an event inside it is recorded.
 */
public interface AnalyticsRecordSupplier {
    ModuleInfoBuilder get();
}
