package com.zhihu.android.data.analytics.extra;

/**
 * Extra information that the facade adds to a monitor event.
 */
public interface ExtraInfo extends ZaExtraInfo {
}
